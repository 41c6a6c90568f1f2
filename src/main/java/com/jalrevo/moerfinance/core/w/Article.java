/*
 * Base data holder shared by the article types: title, author, summary, cover and share addresses,
 * publish time, type, comment count, tag, category and an ordered list of content items. The
 * content list starts null. addContentItem creates it on first use, and getContentText joins the
 * items' text into one string.
 */
package com.jalrevo.moerfinance.core.w;

import com.jalrevo.moerfinance.core.article.ContentItem;

import java.util.ArrayList;

/**
 * 文章信息的基类
 */

public class Article {
    private String title;
    /**
     * 作者名
     */
    private String author;
    /**
     * 文章简介
     */
    private String summary;
    /**
     * 文章内容Item
     */
    private ArrayList<ContentItem> contentItems;

    /**
     * 文章封面图标地址
     */
    private String coverUrl;
    /**
     * 分享的网络地址
     */
    private String shareUrl;
    /**
     * 发布时间
     */
    private long publishTime;
    /**
     * 类别
     */
    private int type;
    /**
     * 评论数目
     */
    private int commentCount;
    /**
     * 文章标签
     */
    private String tag;
    /**
     * 文章分类
     */
    private String category;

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Returns the field itself, not a copy, or null if neither setContentItems nor addContentItem
     * has been called.
     */
    public ArrayList<ContentItem> getContentItems() {
        return contentItems;
    }

    /**
     * Replaces the list reference, so later addContentItem calls append to the list passed here.
     * Passing null makes the next addContentItem create a new list.
     */
    public void setContentItems(ArrayList<ContentItem> contentItems) {
        this.contentItems = contentItems;
    }

    public void addContentItem(ContentItem contentItem){
        // The list is created lazily, so an article with no content needs no list.
        if(contentItems == null){
            contentItems = new ArrayList<>();
        }
        contentItems.add(contentItem);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getContentText(){
        // A null or empty list yields an empty string, never null.
        if(contentItems == null || contentItems.size() == 0){
            return "";
        }
        // Each item's text is followed by a newline, so items "a" and "b" give "a\nb\n", ending
        // with a newline. A null text is appended as the word null by StringBuffer.
        StringBuffer buffer = new StringBuffer();
        for (ContentItem contentItem:contentItems) {
            buffer.append(contentItem.getText());
            buffer.append("\n");
        }
        return buffer.toString();
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
