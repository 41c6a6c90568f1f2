/*
 * Mutable holder for six int tallies (articles, comments, likes, collects, shares and reads), each
 * with a plain getter and setter that stores whatever value it is given, negative numbers
 * included.
 */
package com.jalrevo.moerfinance.core.article;

public class ArticleCounts {
    /**
     * Every counter starts at 0 as a Java int field, so an instance that is created but never
     * filled reports zero for all six counts.
     */
    private int articleCount;
    private int commentCount;
    private int likeCount;
    private int collectCount;
    private int shareCount;
    private int readCount;
    public int getArticleCount() {
        return articleCount;
    }
    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }
    public int getCommentCount() {
        return commentCount;
    }
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
    public int getLikeCount() {
        return likeCount;
    }
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
    public int getCollectCount() {
        return collectCount;
    }
    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }
    public int getShareCount() {
        return shareCount;
    }
    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
    public int getReadCount() {
        return readCount;
    }
    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
