/*
 * Declares a topic with a string id, name, cover and description plus two ArrayLists of StockItem,
 * topics and sub-topics, each with a getter and a setter.
 */
package com.jalrevo.moerfinance.model;

import com.jalrevo.moerfinance.i.profile.StockItem;

import java.util.ArrayList;

public interface TopicGroup {
    void setTopicId(String topicId);
    ArrayList<StockItem> getSubTopics();
    void setTopics(ArrayList<StockItem> topics);
    ArrayList<StockItem> getTopics();
    String getTopicName();
    void setSubTopics(ArrayList<StockItem> subTopics);
    void setTopicName(String topicName);
    String getTopicCover();
    void setTopicCover(String topicCover);
    String getTopicDesc();
    void setTopicDesc(String topicDesc);
    String getTopicId();
}
