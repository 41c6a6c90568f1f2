/*
 * Implements TopicGroup by backing each topic accessor with a field of a different name. The topic
 * id is held in title, the name in coverUrl, the cover in linkUrl, the description in tag, the
 * topics in relatedArticles and the sub-topics in recommendedArticles. Both lists hold StockItem
 * entries and are stored and returned by reference.
 */
package com.jalrevo.moerfinance.core.article;

import com.jalrevo.moerfinance.i.profile.StockItem;
import com.jalrevo.moerfinance.model.TopicGroup;

import java.util.ArrayList;

public class ArticleRelatedInfo implements TopicGroup {
    
    private String title;
    
    private String coverUrl;
    
    private String linkUrl;
    
    private String tag;
    
    private ArrayList<StockItem> relatedArticles;
    
    private ArrayList<StockItem> recommendedArticles;
    
    @Override
    public String getTopicId() {
        return title;
    }
    
    @Override
    public void setTopicId(String topicId) {
        // Any string, null included, is stored unchanged.
        this.title = topicId;
    }
    
    @Override
    public String getTopicName() {
        return coverUrl;
    }
    
    @Override
    public void setTopicName(String topicName) {
        this.coverUrl = topicName;
    }
    
    @Override
    public String getTopicCover() {
        return linkUrl;
    }
    
    @Override
    public void setTopicCover(String topicCover) {
        this.linkUrl = topicCover;
    }
    
    @Override
    public String getTopicDesc() {
        return tag;
    }
    
    @Override
    public void setTopicDesc(String topicDesc) {
        this.tag = topicDesc;
    }
    
    @Override
    public ArrayList<StockItem> getTopics() {
        // Returns null until setTopics is called.
        return relatedArticles;
    }
    
    @Override
    public void setTopics(ArrayList<StockItem> topics) {
        this.relatedArticles = topics;
    }
    
    @Override
    public ArrayList<StockItem> getSubTopics() {
        // Returns null until setSubTopics is called.
        return recommendedArticles;
    }
    
    @Override
    public void setSubTopics(ArrayList<StockItem> subTopics) {
        this.recommendedArticles = subTopics;
    }
}
