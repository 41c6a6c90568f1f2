/*
 * Carries the page shown to logged-out users as plain fields, filled through setters and read back
 * unchanged.
 */
package com.jalrevo.moerfinance.core.attention;

import com.jalrevo.moerfinance.core.article.ArticleItem;

import java.util.List;

/**
 * What the follow feed shows to a user who is not logged in: a title, a subtitle and some free
 * articles of writers to follow.
 */
public class FollowDynamicPage {

    private String title;
    private String subTitle;
    private List<ArticleItem> articles;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<ArticleItem> getArticles() {
        return articles;
    }

    /**
     * The list is kept by reference, not copied, and getArticles returns null until a list is set.
     */
    public void setArticles(List<ArticleItem> articles) {
        this.articles = articles;
    }
}
