/*
 * Implements ArticleSummary for a channel: name, cover and summary text plus a list of ArticleItem
 * blocks, each held in a field with a different name.
 */
package com.jalrevo.moerfinance.core.article;

import java.util.ArrayList;

/**
 *@Description:文章频道信息
 */
public class ArticleCategory implements com.jalrevo.moerfinance.model.ArticleSummary {
    
    private String label;
    
    private String kind;
    
    private String code;
    
    private ArrayList<ArticleItem> items;
    
    @Override
    public String getName() {
        return label;
    }
    
    @Override
    public void setName(String name) {
        this.label = name;
    }
    
    @Override
    public String getCover() {
        // The cover value is held in kind.
        return kind;
    }
    
    @Override
    public void setCover(String cover) {
        this.kind = cover;
    }
    
    @Override
    public String getSummary() {
        // The summary value is held in code.
        return code;
    }
    
    @Override
    public void setSummary(String summary) {
        this.code = summary;
    }
    
    @Override
    public ArrayList<ArticleItem> getBlocks() {
        // Returns the list reference stored by setBlocks, or null before it is called.
        return this.items;
    }
    
    @Override
    public void setBlocks(ArrayList<ArticleItem> blocks) {
        this.items = blocks;
    }
}
