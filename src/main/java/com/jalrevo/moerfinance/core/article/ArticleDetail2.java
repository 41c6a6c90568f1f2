/*
 * Implements ArticleDetail by storing each accessor's value in a field of a different name, so
 * read the accessor pairs rather than the field names. Plain strings, a flag, a list of
 * ArticleStockInfo images and an ArticleLink payment are set and returned unchanged.
 */
package com.jalrevo.moerfinance.core.article;

import java.util.ArrayList;

public class ArticleDetail2 implements com.jalrevo.moerfinance.model.ArticleDetail {
    
    private String title;
    
    private String author;
    
    private String summary;
    
    private boolean pinned;
    
    private String coverUrl;
    
    private ArrayList<ArticleStockInfo> comments;
    
    private ArticleLink stats;
    
    @Override
    public String getTitle() {
        return title;
    }
    
    @Override
    public void setTitle(String title) {
        this.title = title;
    }
    
    @Override
    public String getAuthor() {
        return author;
    }
    
    @Override
    public void setAuthor(String author) {
        this.author = author;
    }
    
    @Override
    public String getDate() {
        // The date passed to setDate is held in summary.
        return summary;
    }
    
    @Override
    public void setDate(String date) {
        this.summary = date;
    }
    
    @Override
    public boolean isPublished() {
        // Reads pinned, the same field setFavorite writes, so this returns the last value given to
        // setFavorite.
        return pinned;
    }
    
    @Override
    public void setFavorite(boolean favorite) {
        this.pinned = favorite;
    }
    
    @Override
    public String getCategory() {
        // Returns what setSource stored in coverUrl.
        return coverUrl;
    }
    
    @Override
    public void setSource(String source) {
        this.coverUrl = source;
    }
    
    @Override
    public ArrayList<ArticleStockInfo> getImages() {
        // The list of ArticleStockInfo images is stored and returned by reference, not copied.
        return comments;
    }
    
    @Override
    public void setImages(ArrayList<ArticleStockInfo> images) {
        this.comments = images;
    }
    
    @Override
    public ArticleLink getPayment() {
        // The payment ArticleLink is held in stats.
        return stats;
    }
    
    @Override
    public void setPayment(ArticleLink payment) {
        this.stats = payment;
    }
    
}
