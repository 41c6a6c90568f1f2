/*
 * Holds an article's listing metadata, four strings and two flags, and can overwrite itself from
 * another instance through copyFrom.
 */
package com.jalrevo.moerfinance.core.article;

public class ArticleMeta {

    private String title;
    private String author;
    private String source;
    private String date;
    /**
     * Both flags default to false until they are set or copied.
     */
    private boolean starred;
    private boolean hidden;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Copies all six fields from info, nulls included, so every earlier value is replaced; the
     * strings are shared references to immutable values. A null info throws NullPointerException
     * at the first getter call.
     */
    public void copyFrom(ArticleMeta info) {
        title = info.getTitle();
        author = info.getAuthor();
        source = info.getSource();
        date = info.getDate();
        starred = info.isStarred();
        hidden = info.isHidden();
    }
}
