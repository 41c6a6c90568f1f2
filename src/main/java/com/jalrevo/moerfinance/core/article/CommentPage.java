/*
 * Page of comments for display: the comments list, a separately grown list of newer comments, and
 * string metadata for the page id, tip, hint and total count. Only newComments has merge logic;
 * every other field is a plain holder.
 */
package com.jalrevo.moerfinance.core.article;

import java.util.ArrayList;

public class CommentPage {
    private String hint;
    private String tip;
    private String pageId;
    private ArrayList<Comment> comments;
    private ArrayList<Comment> newComments;

    public ArrayList<Comment> getNewComments() {
        return newComments;
    }

    public void setNewComments(ArrayList<Comment> newComments) {
        this.newComments = newComments;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    /**
     * The first call adopts the given list object itself, and later calls add into that same list,
     * so the caller's first list is changed by later appends. Passing null once newComments exists
     * throws NullPointerException from addAll.
     */
    public void appendNewComments(ArrayList<Comment> comments) {
        if (newComments == null) {
            setNewComments(comments);
        } else {
            newComments.addAll(comments);
        }
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    private String totalCount;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
