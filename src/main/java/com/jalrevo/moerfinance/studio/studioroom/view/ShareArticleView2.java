/*
 * Renders a shared article as a chat card with a title, an abstract capped at four lines and a
 * fixed open-account icon, with the source line hidden. setUpView looks up the views and attaches
 * the click listener, and setData has to come after it because bindData writes straight into those
 * views. A tap records an open-account click in the global preferences, sends a statistics report,
 * then starts the intent that ContentFactory builds from the shared id, if there is one.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import org.json.JSONObject;

/**
 * 类描述：分享卡片，显示标题、四行摘要和开户图标
 */
public class ShareArticleView2 extends BaseViewGroup {

    private TextView titleText;
    private TextView abstractText;
    private ImageView portraitView;

    private JSONObject data;
    private String sharedId;

    public ShareArticleView2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_share_article_and_news;
    }

    @Override
    public void setUpView() {
        super.setUpView();

        titleText = (TextView) getRootView2().findViewById(R.id.article_name);
        abstractText = (TextView) getRootView2().findViewById(R.id.article_abstract);
        abstractText.setMaxLines(4);
        portraitView = (ImageView) getRootView2().findViewById(R.id.article_portrait);
        // The portrait is set once here from a bundled drawable, so bound data never changes it.
        portraitView.setImageResource(R.drawable.studio_open_account_icon);

        View studioNameView = getRootView2().findViewById(R.id.article_source);
        studioNameView.setVisibility(View.GONE);
        getRootView2().setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PreferencesManager.getInstance().getGlobalPreferences().recordOpenAccountClick();
            reportReadStatus();
            // The null check means a tap whose id yields no intent does nothing beyond the
            // preference record and the report.
            Intent intent = ContentFactory.buildUrlIntent(getContext2(), sharedId);
            if (intent != null) {
                getContext2().startActivity(intent);
            }
        }
    };

    private void reportReadStatus() {
        // The extra second argument is sent only when the preferences say no account has been
        // opened yet.
        if (!PreferencesManager.getInstance().getGlobalPreferences().hasOpenedAccount()) {
            AccountManager.getInstance().getStatisticsManager().report(4, 1);
        } else {
            AccountManager.getInstance().getStatisticsManager().report(4);
        }
    }

    public void setData(JSONObject data) {
        this.data = data;
        // JSONObject.optString gives an empty string for a missing key, so sharedId is never null
        // once setData has run.
        sharedId = data.optString("shared_id");
        bindData();
    }

    private void bindData() {
        titleText.setText(data.optString("title"));
        abstractText.setText(data.optString("content"));
    }

}
