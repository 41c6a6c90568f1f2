/*
 * Article subtype that groups ArticleDetail items under a collection id and carries a favorite
 * flag. Equality and hashing depend on the id alone, so two instances with the same id match
 * whatever their title, articles or favorite state. This matters when collections are kept in
 * sets, used as map keys or looked up with contains or indexOf.
 */
package com.jalrevo.moerfinance.core.w.a;

import com.jalrevo.moerfinance.core.w.Article;

import java.util.ArrayList;

/**
 * 文辑基类
 */

public class ArticleCollection extends Article {
    /**
     * 文辑ID
     */
    private String collectionId;
    /**
     * 文章集合
     */
    private ArrayList<ArticleDetail> articles;

    private boolean favorite;

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public ArrayList<ArticleDetail> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<ArticleDetail> articles) {
        this.articles = articles;
    }

    /**
     * Two collections are equal when their collection IDs match. A collection without an ID
     * equals only itself. hashCode is consistent with equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Every inherited Article field is ignored here; for example, two collections with id "7"
        // but different titles are equal.
        if(obj != null && obj instanceof ArticleCollection){
            ArticleCollection collection = (ArticleCollection) obj;
            return collectionId != null && collectionId.equals(collection.collectionId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Changing collectionId after the object is placed in a hash set or map changes its hash,
        // so that entry can no longer be found.
        return collectionId != null ? collectionId.hashCode() : System.identityHashCode(this);
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
