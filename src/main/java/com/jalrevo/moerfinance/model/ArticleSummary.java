/*
 * Declares a summary with a name, a cover, summary text and an ArrayList of ArticleItem blocks,
 * each with a getter and a setter.
 */
package com.jalrevo.moerfinance.model;

import com.jalrevo.moerfinance.core.article.ArticleItem;

import java.util.ArrayList;

public interface ArticleSummary {
    String getName();
    void setName(String name);
    void setBlocks(ArrayList<ArticleItem> blocks);
    String getCover();
    void setCover(String cover);
    String getSummary();
    void setSummary(String summary);
    ArrayList<ArticleItem> getBlocks();
}
