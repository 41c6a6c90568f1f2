/*
 * Pairs a URL with its display text; ArticleDetail2 returns one of these from getPayment.
 */
package com.jalrevo.moerfinance.core.article;

public class ArticleLink {
    
    
    private String url;
    
    private String text;
    
    public String getUrl() {
        return url;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public String getText() {
        return text;
    }
    
    public void setText(String text) {
        this.text = text;
    }
}
