/*
 * Renders a shared article card in the chat page and opens its link in a web page when tapped.
 * setUpView looks up the title, source, abstract and picture views, sets a fixed picture and
 * attaches the click listener to the root view. setArticle then fills in the texts and stores the
 * article URL as the root view's tag, which the listener reads back when it starts
 * WebViewActivity. setArticle must run after setUpView, because the text views are only assigned
 * there.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.utils.WebViewActivity;

import org.json.JSONObject;

/**
 * 聊天页面文章控件
 */
public class StudioArticleView extends BaseViewGroup {

    private TextView titleView;

    private TextView sourceView;

    private TextView abstractView;

    private ImageView portraitView;

    private JSONObject articleJson;

    /**
     * 构造函数
     *
     * @param context context
     */
    public StudioArticleView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_share_article_and_news;
    }

    @Override
    public void setUpView() {
        super.setUpView();
        titleView = (TextView) getRootView2().findViewById(R.id.article_name);
        sourceView = (TextView) getRootView2().findViewById(R.id.article_source);
        abstractView = (TextView) getRootView2().findViewById(R.id.article_abstract);
        portraitView = (ImageView) getRootView2().findViewById(R.id.article_portrait);
        portraitView.setImageDrawable(getContext2().getResources().getDrawable(R.drawable.share_subject));
        getRootView2().setOnClickListener(clickListener);
    }

    /**
     * Keeps the JSON and binds it at once; optString returns an empty string for a missing key, so
     * that field shows as empty text.
     */
    public void setArticle(JSONObject articleJson) {
        this.articleJson = articleJson;
        bindArticle();
    }

    private void bindArticle() {
        titleView.setText(articleJson.optString("special_title"));
        sourceView.setText(String.format(getContext2().getResources().getString(R.string.source), articleJson.optString("special_src")));
        abstractView.setText(articleJson.optString("special_summary"));
        getRootView2().setTag(articleJson.optString("special_url"));

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getContext2(), WebViewActivity.class);
            // The tag holds the URL stored by bindArticle; if setArticle never ran, the tag is
            // null and so is this extra.
            intent.putExtra("URL", (String) v.getTag());
            intent.putExtra("title_height", getContext2().getResources().getDimensionPixelSize(R.dimen.gap_300));
            getContext2().startActivity(intent);
        }
    };
}
