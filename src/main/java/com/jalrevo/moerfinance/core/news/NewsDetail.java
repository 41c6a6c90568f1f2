/*
 * Detail of one news item: NewsInfo's fields plus body content items, a paid flag, source, extra
 * text and stock name, exposed through the NewsItem interface. NewsManager.parseNewsDetail keeps
 * the most recently parsed one.
 */
package com.jalrevo.moerfinance.core.news;

import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.news.model.NewsItem;

import java.util.ArrayList;

public class NewsDetail extends NewsInfo implements NewsItem {
    private ArrayList<ContentItem> contentItems;
    private boolean paid;
    /**
     * These are separate from NewsInfo's private title and author, so setNewsTitle and
     * setNewsAuthor do not change getTitle or getAuthor. NewsInfo.equals still compares the
     * inherited title.
     */
    private String title;
    private String author;
    private String source;
    private String extra;
    private String stockName;

    public ArrayList<ContentItem> getContentItems() {
        return contentItems;
    }

    public void setContentItems(ArrayList<ContentItem> contentItems) {
        this.contentItems = contentItems;
    }

    /**
     * Overrides NewsInfo's summary-based description with null, so a detail never supplies a
     * description through this method.
     */
    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getNewsSource() {
        return source;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public boolean isPaid() {
        return paid;
    }

    @Override
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public String getNewsTitle() {
        return title;
    }

    @Override
    public void setNewsTitle(String title) {
        this.title = title;
    }

    @Override
    public String getNewsAuthor() {
        return author;
    }

    @Override
    public void setNewsAuthor(String author) {
        this.author = author;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
