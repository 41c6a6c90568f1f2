/*
 * Binds an announcement post in the stock tab. The inherited bind ends by calling bindStockTab,
 * which this class replaces. Instead of matcher text and a summary date, the body shows the
 * industry text as a span that NewsSpanHelper builds around a PdfItem, using the PdfDownloader
 * kept for the holder. bindPortrait lets the base choose between portrait and title badge, then
 * fills the badge.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.preferencestock.impl.PreferenceStockItem;
import com.jalrevo.moerfinance.framework.view.SpanLinkMovementMethod2;
import com.jalrevo.moerfinance.news.span.NewsSpanHelper;
import com.jalrevo.moerfinance.preferencestock.news.PdfDownloader;
import com.jalrevo.moerfinance.preferencestock.news.PdfItem;

import java.io.File;

/**
 * 股吧 - 公告帖子
 */
public class StockTabAnnouncementViewHolder<T extends ArticleInfo> extends StockTabViewHolder<T> {
    /**
     * Created once with the holder's context and reused for every row this holder binds.
     */
    private PdfDownloader newsHelper;

    public StockTabAnnouncementViewHolder(Context mContext, View rootView, View.OnClickListener viewClickListener) {
        super(mContext, rootView, viewClickListener);
        newsHelper = new PdfDownloader(mContext);
    }

    @Override
    public void bind(T articleInfo, int position) {
        super.bind(articleInfo, position);
    }

    @Override
    public void bindStockTab(T articleInfo, PreferenceStockItem stockTab) {
        String industry = stockTab.getIndustry();
        String url = stockTab.getRegion();
        PdfItem pdfItem = new PdfItem();
        // The folder path is code, market and industry joined by the platform separator with a
        // trailing one: code "A", market "B" and industry "C" give "A/B/C/" on Android.
        pdfItem.setFolderName(stockTab.getCode() + File.separator + stockTab.getMarket() + File.separator + stockTab.getIndustry() + File.separator);
        pdfItem.setUrl(url);
        pdfItem.setTitle(stockTab.getCode());
        contentView.setText(industry);
        SpannableStringBuilder spanBuilder = NewsSpanHelper.buildPdfSpan(context, industry, newsHelper, pdfItem, null);
        contentView.setText(spanBuilder, TextView.BufferType.SPANNABLE);
        // Without this movement method the spans in the text get no taps.
        contentView.setMovementMethod(SpanLinkMovementMethod2.getInstance());
    }

    @Override
    public void bindPortrait(T articleInfo) {
        super.bindPortrait(articleInfo);
        // Text and background are set even when the base has hidden the badge in favour of a
        // portrait image.
        titleView.setText(R.string.stock_announcement);
        titleView.setBackgroundResource(R.drawable.circle_announcement_portrait_bg);
    }
}
