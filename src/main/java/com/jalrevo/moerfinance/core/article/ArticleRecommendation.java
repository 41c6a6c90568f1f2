/*
 * Implements CommentGroup over four string fields and a UserProfile list. The key is held in
 * title, the content in author and the creator in summary, and the id read by getId is the value
 * given to setTime, held in coverUrl.
 */
package com.jalrevo.moerfinance.core.article;

import com.jalrevo.moerfinance.model.UserProfile;

import java.util.ArrayList;

/**
 *@Description:文章分组信息
 */
public class ArticleRecommendation implements com.jalrevo.moerfinance.model.CommentGroup {
    
    private String title;
    
    private String author;
    
    private String summary;
    
    private String coverUrl;
    
    private ArrayList<UserProfile> items;
    
    @Override
    public String getKey() {
        return title;
    }
    
    @Override
    public void setKey(String key) {
        this.title = key;
    }
    
    @Override
    public String getContent() {
        return author;
    }
    
    @Override
    public void setContent(String content) {
        this.author = content;
    }
    
    @Override
    public String getCreator() {
        return summary;
    }
    
    @Override
    public void setCreator(String creator) {
        this.summary = creator;
    }
    
    @Override
    public ArrayList<UserProfile> getReplies() {
        // Returns the list produced by the last setReplies call, or null if setReplies was never
        // called.
        return items;
    }
    
    @Override
    public void setReplies(ArrayList<UserProfile> replies) {
        // Does not simply replace the list: it passes the current list, the incoming replies and
        // false to ArticleUtil.mergeArticleItems and keeps whatever list that call returns.
        this.items = ArticleUtil.mergeArticleItems(this.items, replies, false);
    }
    
    @Override
    public String getId() {
        return coverUrl;
    }
    
    @Override
    public void setTime(String time) {
        this.coverUrl = time;
    }
}
