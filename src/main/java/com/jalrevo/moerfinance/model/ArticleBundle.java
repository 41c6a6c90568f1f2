/*
 * Declares a bundle holding a title, an ArrayList of ArticleSection items and a List of
 * ArticleSettings sections, each with a getter and a setter.
 */
package com.jalrevo.moerfinance.model;

import com.jalrevo.moerfinance.core.article.ArticleSection;
import com.jalrevo.moerfinance.core.article.ArticleSettings;

import java.util.ArrayList;
import java.util.List;

public interface ArticleBundle {
    public String getTitle();
    public void setTitle(String title);
    public void setItems(ArrayList<ArticleSection> items);
    public void setSections(List<ArticleSettings> sections);
    public ArrayList<ArticleSection> getItems();
    public List<ArticleSettings> getSections();
}
