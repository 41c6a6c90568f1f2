/*
 * Renders a shared comment on a newsflash as a chat card with the comment title, a timestamp, the
 * comment text, the newsflash text, a praise count and an icon. setUpView finds the views and
 * attaches the click listener. setData keeps the JSON and its "telegram_id", then binds, so it
 * must follow setUpView. A tap navigates through ARouter to the newsflash detail path with that id
 * and with toComment set to true.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import org.json.JSONObject;

/**
 * 分享快讯评论消息
 */
public class ShareNewsflashCommentView extends BaseViewGroup {

    private TextView titleText;
    private TextView timeText;
    private TextView contentText;
    private TextView newsflashContentText;
    private TextView praiseText;
    private ImageView iconView;

    private JSONObject commentData;
    /**
     * Kept separately from commentData because the click listener only needs the id.
     */
    private String telegramId;

    public ShareNewsflashCommentView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_share_newsflash_comment;
    }

    @Override
    public void setUpView() {
        super.setUpView();
        titleText = (TextView) getRootView2().findViewById(R.id.title);
        timeText = (TextView) getRootView2().findViewById(R.id.time);
        iconView = (ImageView) getRootView2().findViewById(R.id.icon);
        contentText = (TextView) getRootView2().findViewById(R.id.content);
        newsflashContentText = (TextView) getRootView2().findViewById(R.id.newsflash_content);
        praiseText = (TextView) getRootView2().findViewById(R.id.praise);
        getRootView2().setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The path string has to match a route registered with ARouter, otherwise navigation
            // finds no target. The id is sent even when it is an empty string.
            ARouter.getInstance().build("/newsflash/NewsflashDetail")
                    .withString("newsflashId", telegramId)
                    .withBoolean("toComment", true)
                    .navigation();
        }
    };

    public void setData(JSONObject data) {
        commentData = data;
        telegramId = data.optString("telegram_id");
        bindData();
    }

    private void bindData() {
        titleText.setText(commentData.optString("telegram_comment_title"));
        // The timestamp is shown exactly as the JSON gives it, with no formatting.
        timeText.setText(commentData.optString("telegram_ts"));
        contentText.setText(commentData.optString("telegram_comment_content"));
        newsflashContentText.setText(commentData.optString("telegram_content"));
        praiseText.setText(commentData.optString("telegram_comment_zannum"));
        String icon = commentData.optString("telegram_comment_picture");
        // An empty or missing picture URL falls back to the bundled drawable. Setting it in this
        // branch also overwrites any image left from an earlier bind on this view.
        if(!TextUtils.isEmpty(icon)) {
            ImageLoader.displayImage(icon, iconView);
        } else {
            iconView.setImageResource(R.drawable.share_newsflash_comment);
        }
    }

}
