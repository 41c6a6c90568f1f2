/*
 * Shows a shared topic as a chat card with a title, a description and an image, filled from a
 * JSONObject in setData. Clicking the card opens the topic through ArticleNavigator using the
 * stored shared_id.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;

import org.json.JSONObject;

public class ChatShareTopicView extends BaseViewGroup {

    private TextView title;
    private TextView content;
    private ImageView picture;
    private String sharedId;
    private JSONObject shareData;

    public ChatShareTopicView(Context context) {
        super(context);
    }

    public void setData(JSONObject share) {
        shareData = share;
        // Because optString defaults to an empty string, a missing shared_id makes the click open
        // with an empty id.
        sharedId = shareData.optString("shared_id");
        // The views are looked up in setUpView, so setData must come after it or bindContent meets
        // null views.
        bindContent();
    }

    @Override
    public void setUpView() {
        super.setUpView();
        title = (TextView) getRootView2().findViewById(R.id.title);
        content = (TextView) getRootView2().findViewById(R.id.content);
        picture = (ImageView) getRootView2().findViewById(R.id.image);
        getRootView2().setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_share_topic;
    }


    private void bindContent() {
        title.setText(shareData.optString("title"));
        content.setText(shareData.optString("des"));
        // A non-empty pic URL is loaded through ImageLoader with display options built from 4 dp
        // in pixels. With no URL, a fixed drawable is used instead.
        String pic = shareData.optString("pic");
        if (!TextUtils.isEmpty(pic)) {
            ImageLoader.displayImage(pic, picture, ImageLoader.createDisplayOptions(DisplayConfig.dpToPx(4)));
        } else {
            picture.setImageResource(R.drawable.share_big_event_icon);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArticleNavigator.openTopic(getContext2(), sharedId);
        }
    };
}
