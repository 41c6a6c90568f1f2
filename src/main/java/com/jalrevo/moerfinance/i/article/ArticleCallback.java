package com.jalrevo.moerfinance.i.article;

import com.jalrevo.moerfinance.core.article.Comment;

import java.util.ArrayList;

/**
 * Items are passed as Comment objects, one at a time or as a named list.
 */
public interface ArticleCallback {

    void onArticle(Comment article);

    void onArticles(ArrayList<Comment> articles, String name);

}
