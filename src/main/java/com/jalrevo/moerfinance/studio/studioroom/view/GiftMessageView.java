/*
 * Renders one gift chat row. bind stores the gift JSON and immediately fills the text with the
 * given story, or with the gift's title when the story is empty, then loads the gift's img URL
 * into the image. initViews must run before bind, because updateView writes into the views it
 * looks up.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import org.json.JSONObject;

public class GiftMessageView extends BaseViewGroup {

    private TextView giftText;
    private ImageView giftImage;
    private JSONObject giftJson;

    public GiftMessageView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        LinearLayout giftMessageLayout = (LinearLayout) getRootView2().findViewById(R.id.content_container);
        giftText = (TextView) getRootView2().findViewById(R.id.gift_text);
        giftImage = (ImageView) getRootView2().findViewById(R.id.gift_image);
    }

    /**
     * Replaces the stored JSON on every call, so one row view can be rebound to another message.
     * giftJson must not be null, since updateView reads from it at once.
     */
    public void bind(String stories, JSONObject giftJson) {
        this.giftJson = giftJson;
        updateView(stories);
    }

    private void updateView(String stories) {
        String giftImgURL = giftJson.optString("img");
        // Example: stories null or "" shows the JSON title, while stories "hi" shows "hi". A
        // missing title key gives empty text, because optString returns "".
        giftText.setText(TextViewUtils.isEmptyOrNull(stories) ? giftJson.optString("title") : stories);
        ImageLoader.loadImage(giftImgURL, giftImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_row_gift_message_item;
    }

}
