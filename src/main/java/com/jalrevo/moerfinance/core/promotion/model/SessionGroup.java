/*
 * Titled group of ArticleItem sessions with plain getters and setters.
 */
package com.jalrevo.moerfinance.core.promotion.model;

import com.jalrevo.moerfinance.core.article.ArticleItem;

import java.util.ArrayList;

public class SessionGroup {

    /**
     * 分组名字
     */
    private String title;

    private ArrayList<ArticleItem> sessions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ArticleItem> getSessions() {
        return sessions;
    }

    /**
     * The list passed in becomes the sessions list itself, so later changes by the caller show
     * through getSessions; it stays null until set.
     */
    public void setSessions(ArrayList<ArticleItem> goods) {
        this.sessions = goods;
    }
}
