/*
 * A plain holder for one page of preference-list articles: the article items plus a flag telling
 * whether more pages follow.
 */
package com.jalrevo.moerfinance.core.article.interaction;

import java.util.ArrayList;

public class PreferenceArticleList {

    /**
     * Defaults to false until set.
     */
    private boolean hasMore;

    private ArrayList<ArticleListItem> articles;

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public ArrayList<ArticleListItem> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<ArticleListItem> articles) {
        this.articles = articles;
    }

}
