/*
 * Article subtype that pairs a user id with a list of UserDetail entries and a list of
 * ArticleDetail items. Both lists are stored by reference and stay null until set, so callers
 * check for null before iterating.
 */
package com.jalrevo.moerfinance.core.w.a;

import com.jalrevo.moerfinance.core.w.Article;
import com.jalrevo.moerfinance.i.user.UserDetail;

import java.util.ArrayList;

/**
 * 用户文章实体
 */

public class UserArticleList extends Article {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户信息
     */
    private ArrayList<UserDetail> users;
    /**
     * 相应的文章信息
     */
    private ArrayList<ArticleDetail> articles;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<UserDetail> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<UserDetail> users) {
        this.users = users;
    }

    /**
     * setArticles stores the given list itself, so later changes by the caller show through this
     * getter.
     */
    public ArrayList<ArticleDetail> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<ArticleDetail> articles) {
        this.articles = articles;
    }
}
