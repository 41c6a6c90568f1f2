/*
 * Shows a shared big event in chat. bind keeps the event JSON and its event_id, then fills the
 * title, time, the two stock fields and history_prob. The icon either loads the image URL or uses
 * a bundled drawable. Tapping the root view opens a page in WebViewActivity with the stored event
 * id appended to its URL. setUp must run before bind, because updateView writes into the views it
 * finds.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.utils.WebViewActivity;

import org.json.JSONObject;

/**
 * 转发大事件的view
 */
public class ShareBigEventView extends BaseViewGroup {

    /**
     * Appended as the id query value of the page opened on tap. It is empty when the JSON has no
     * event_id, because optString returns "".
     */
    private String eventId;

    private JSONObject eventJson;
    private TextView title;
    private TextView time;
    private ImageView icon;
    private TextView bullStock;
    private TextView shortStock;
    private TextView history;

    public ShareBigEventView(Context context) {
        super(context);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext2(), WebViewActivity.class);
            // Reads eventId at tap time, so the page follows the most recent bind.
            intent.putExtra("URL", "https://www.studio-app.example/bigEvent.htm?id=" + eventId);
            getContext2().startActivity(intent);
        }
    };

    @Override
    public void setUp() {
        super.setUp();
        title = (TextView) getRootView2().findViewById(R.id.title);
        time = (TextView) getRootView2().findViewById(R.id.time);
        icon = (ImageView) getRootView2().findViewById(R.id.icon);
        bullStock = (TextView) getRootView2().findViewById(R.id.bull_stock);
        shortStock = (TextView) getRootView2().findViewById(R.id.short_stock);
        history = (TextView) getRootView2().findViewById(R.id.history);
        getRootView2().setOnClickListener(clickListener);
    }

    public void bind(JSONObject eventJson) {
        this.eventJson = eventJson;
        eventId = eventJson.optString("event_id");
        updateView();
    }

    private void updateView() {
        title.setText(eventJson.optString("event_title"));
        time.setText(eventJson.optString("event_time"));
        bullStock.setText(eventJson.optString("bull_stock"));
        // The short-stock view shows the JSON's fall_stock value.
        shortStock.setText(eventJson.optString("fall_stock"));
        history.setText(eventJson.optString("history_prob"));
        String imageUrl = eventJson.optString("image");
        // An empty or missing image key falls back to the drawable, so the icon is always set on
        // each bind.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImage(imageUrl, icon);
        } else {
            icon.setImageResource(R.drawable.share_big_event_icon);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_share_big_event;
    }
}
