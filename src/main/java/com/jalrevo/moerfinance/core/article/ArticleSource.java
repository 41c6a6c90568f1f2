/*
 * Groups a list of ArticleItem entries under a UserProfile source and a name. All three are set
 * and returned by reference, with no copying or checks.
 */
package com.jalrevo.moerfinance.core.article;

import com.jalrevo.moerfinance.model.UserProfile;

import java.util.List;

public class ArticleSource {
    
    /**
     * The profile object is stored as given; null is accepted.
     */
    private UserProfile source;
    
    private String name;
    
    private List<ArticleItem> items;
    
    public List<ArticleItem> getItems() {
        return items;
    }
    
    public void setItems(final List<ArticleItem> items) {
        this.items = items;
    }
    
    public UserProfile getSource() {
        return source;
    }
    
    public void setSource(final UserProfile source) {
        this.source = source;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
}
