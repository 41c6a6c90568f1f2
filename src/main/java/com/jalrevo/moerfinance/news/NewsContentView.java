/*
 * Renders one parsed news detail as native views: the title, the publish time, an optional source
 * name, the body content and an optional source-link description. onInitView caches the child
 * views of the news_content layout, and bindNews fills them once data arrives, so bindNews must
 * run after setup. ContentFactory builds the body blocks into contentLayout and receives the list
 * of image URLs gathered from the same items. After each bind, the stored link URL goes to the
 * listener so the host can react to it, and openSourceUrl later launches that same URL.
 */
package com.jalrevo.moerfinance.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.news.NewsDetail;
import com.jalrevo.moerfinance.core.news.NewsInfo;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewsContentView extends BaseViewGroup {

    private final String tag = "NewsContent";
    private TextView titleView;
    private TextView timeView;
    private TextView sourceView;
    private LinearLayout contentLayout;
    private TextView descView;
    private String sourceUrl;
    private OnNewUrlChangeListener listener;

    /**
     * Chooses how the publish time is shown. A value of 0 formats getTime() to the minute, and any
     * other value shows the server-supplied time text unchanged.
     */
    private int timeMode;

    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
    }

    public NewsContentView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        // The lookups go through the root view, so they depend on the getLayoutId layout having
        // been inflated first.
        this.titleView = (TextView) this.findViewById2(R.id.news_title);
        this.timeView = (TextView) this.findViewById2(R.id.pub_time);
        this.sourceView = (TextView) this.findViewById2(R.id.news_from_name);
        this.contentLayout = (LinearLayout) this.findViewById2(R.id.news_content);
        this.descView = (TextView) this.findViewById2(R.id.desc);
    }

    private View findViewById2(int id) {
        return this.getRootView2().findViewById(id);
    }

    public void bindNews(NewsDetail newsDetail) {
        if (newsDetail != null) {
            this.titleView.setText(newsDetail.getTitle());
            if (this.timeMode == 0) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                this.timeView.setText(dateFormat.format(newsDetail.getTime()));
            } else {
                this.timeView.setText(newsDetail.getTimeText());
            }
            String source = newsDetail.getSource();
            if (!TextUtils.isEmpty(source)) {
                this.sourceView.setText(source);
                this.sourceView.setVisibility(View.VISIBLE);
            } else {
                this.sourceView.setVisibility(View.GONE);
            }
            // The image URLs are collected from the whole content list before any view is built,
            // so the factory gets every image address together with the items.
            ArrayList<String> urls = ContentFactory.getImageUrls(newsDetail.getContentItems());
            ContentFactory.createContentViews(this.getContext2(), this.contentLayout, newsDetail.getContentItems(), urls);
            NewsInfo.NewsLink link = newsDetail.getLink();
            // The description row is shown only when a link exists and its text is non-empty. Only
            // in that case is sourceUrl replaced, so when there is no link the earlier value
            // stays.
            if (link != null && !TextViewUtils.isEmptyOrNull(link.getDesc())) {
                this.descView.setText(link.getDesc());
                this.descView.setVisibility(View.VISIBLE);
                this.sourceUrl = link.getUrl();
            } else {
                this.descView.setVisibility(View.GONE);
            }
            // The listener is called on every bind of a non-null detail, and gets null if no link
            // was ever stored. A listener set after bindNews misses this call.
            if (this.listener != null) {
                this.listener.onNewUrlChange(this.sourceUrl);
            }
        }
    }

    public void setListener(OnNewUrlChangeListener listener) {
        this.listener = listener;
    }

    public void openSourceUrl() {
        // If the factory returns no intent, nothing is started.
        Intent intent = ContentFactory.buildUrlIntent(this.getContext2(), this.sourceUrl);
        if (intent != null) {
            this.getContext2().startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_content;
    }

    public interface OnNewUrlChangeListener {
        void onNewUrlChange(String sourceUrl);
    }
}
