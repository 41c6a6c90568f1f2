package com.jalrevo.moerfinance.i.af;

/**
 * A set of named text values (topic id, topic tag, recommend tag, title, image url, url, type)
 * that an item keeps and hands out.
 */
public interface UserPrefs {

    String getTopicId();

    void setTopicId(String topicId);

    String getTopicTag();

    void setTopicTag(String topicTag);

    String getRecommendTag();

    void setRecommendTag(String recommendTag);

    String getTitle();

    void setTitle(String title);

    String getImageUrl();

    void setImageUrl(String imageUrl);

    String getUrl();

    void setUrl(String url);

    String getType();

    void setType(String type);
}
