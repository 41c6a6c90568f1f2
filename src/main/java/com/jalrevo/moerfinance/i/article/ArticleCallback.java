package com.jalrevo.moerfinance.i.article;

import com.jalrevo.moerfinance.core.article.Comment;

import java.util.ArrayList;

/**
 * A clicked comment, and the comments once loaded with their count.
 */
public interface ArticleCallback {

    void onCommentClick(Comment comment);

    void onCommentsLoaded(ArrayList<Comment> comments, String count);

}
