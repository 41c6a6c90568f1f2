/*
 * Renders a shared newsflash as a chat card with a timestamp, text and picture. A tap navigates
 * through ARouter to the newsflash detail route, passing the stored telegram id. setData must come
 * after setUpView, because bindData writes into the views looked up there.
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
 * 分享快讯消息
 */
public class ShareNewsflashView extends BaseViewGroup {

    private TextView timeText;
    private TextView contentText;
    private ImageView iconView;

    private JSONObject data;
    private String telegramId;

    public ShareNewsflashView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_share_newsflash;
    }

    @Override
    public void setUpView() {
        super.setUpView();
        timeText = (TextView) getRootView2().findViewById(R.id.time);
        iconView = (ImageView) getRootView2().findViewById(R.id.icon);
        contentText = (TextView) getRootView2().findViewById(R.id.content);
        getRootView2().setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/newsflash/NewsflashDetail")
                    .withString("newsflashId", telegramId)
                    .navigation();
        }
    };

    public void setData(JSONObject data) {
        this.data = data;
        // A missing "telegram_id" gives an empty string, which is still sent as newsflashId on
        // tap.
        telegramId = data.optString("telegram_id");
        bindData();
    }

    private void bindData() {
        timeText.setText(data.optString("telegram_ts"));
        contentText.setText(data.optString("telegram_content"));
        String picture = data.optString("telegram_picture");
        // TextUtils.isEmpty treats null and empty alike, so either case shows the bundled
        // share_newsflash drawable instead of a loaded picture.
        if(!TextUtils.isEmpty(picture)) {
            ImageLoader.displayImage(picture, iconView);
        } else {
            iconView.setImageResource(R.drawable.share_newsflash);
        }
    }

}
