/*
 * Carries an article body through the ArticleBundle interface: a title, a list of ArticleSection
 * items and a list of ArticleSettings. Callers either use the empty constructor and fill
 * everything through the setters, or pass the title up front.
 */
package com.jalrevo.moerfinance.core.article;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description:文章详情
 */
public class ArticleBody implements com.jalrevo.moerfinance.model.ArticleBundle {
    
    private String title;
    
    private ArrayList<ArticleSection> sections;
    
    private List<ArticleSettings> settings;
    
    public ArticleBody() {
        
    }
    
    public ArticleBody(String title) {
        // Goes through setTitle rather than the field, so a subclass override of setTitle also
        // runs here.
        setTitle(title);
    }
    
    @Override
    public String getTitle() {
        return title;
    }
    
    @Override
    public void setTitle(String title) {
        this.title = title;
    }
    
    @Override
    public ArrayList<ArticleSection> getItems() {
        // Returns the stored list itself, or null until setItems is called.
        return sections;
    }
    
    @Override
    public void setItems(ArrayList<ArticleSection> items) {
        this.sections = items;
    }
    
    @Override
    public List<ArticleSettings> getSections() {
        // Returns the ArticleSettings list kept in the settings field.
        return settings;
    }
    
    @Override
    public void setSections(List<ArticleSettings> sections) {
        this.settings = sections;
    }
}
