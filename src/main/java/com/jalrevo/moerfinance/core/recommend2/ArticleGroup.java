/*
 * Holds a named, typed group of ArticleDetail entries; id, name and type are strings, and nothing
 * is parsed or checked here.
 */
package com.jalrevo.moerfinance.core.recommend2;

import com.jalrevo.moerfinance.core.article.ArticleDetail;

import java.util.ArrayList;

public class ArticleGroup {

    private String id;
    private String name;
    private String type;
    /**
     * Declared as ArrayList, so setArticles accepts only that type; the list reference is stored
     * as given.
     */
    private ArrayList<ArticleDetail> articles;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<ArticleDetail> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<ArticleDetail> articles) {
        this.articles = articles;
    }
}
