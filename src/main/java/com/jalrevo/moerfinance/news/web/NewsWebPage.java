/*
 * A page that shows a stock title line, the announcement title and a WebView. The stock fields can
 * be set before init, but only displayTitle is shown: in onInitView, or at once by updateStockInfo
 * once the view exists. showNews loads the link when it has a non-empty URL. Otherwise it renders
 * each content block as an HTML-escaped paragraph.
 */
package com.jalrevo.moerfinance.news.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.news.NewsDetail;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * An announcement shown as a web page: the stock's title line over a WebView that opens the
 * announcement's link, or shows its text blocks when it has no link.
 */
public class NewsWebPage extends BaseViewGroup {

    private TextView stockTitleView;
    private TextView titleView;
    private WebView webView;
    private String stockCode;
    private String stockName;
    private String displayTitle;

    public NewsWebPage(Context context) {
        super(context);
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_web_page;
    }

    @Override
    public void onInitView() {
        stockTitleView = getRootView2().findViewById(R.id.news_stock_title);
        titleView = getRootView2().findViewById(R.id.news_title);
        webView = getRootView2().findViewById(R.id.news_web_view);
        stockTitleView.setText(displayTitle);
    }

    public void updateStockInfo(String stockCode, String stockName, String displayTitle) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.displayTitle = displayTitle;
        // The view is null before onInitView; in that case the stored title is shown when the view
        // is created.
        if (stockTitleView != null) {
            stockTitleView.setText(displayTitle);
        }
    }

    public void showNews(NewsDetail news) {
        titleView.setText(news.getTitle());
        if (news.getLink() != null && !TextUtils.isEmpty(news.getLink().getUrl())) {
            webView.loadUrl(news.getLink().getUrl());
            // Returning here keeps the text blocks from replacing the loaded page.
            return;
        }
        StringBuilder html = new StringBuilder();
        if (news.getContentItems() != null) {
            for (ContentItem item : news.getContentItems()) {
                // htmlEncode escapes the text, so a block such as a<b shows literally instead of
                // opening a tag.
                html.append("<p>").append(TextUtils.htmlEncode(item.getContent())).append("</p>");
            }
        }
        // With no blocks the page loads an empty document; with a null base URL, relative links
        // have no base.
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }
}
