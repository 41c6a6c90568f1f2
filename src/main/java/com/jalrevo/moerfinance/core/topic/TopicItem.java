/*
 * Holds one topic's fields as strings, plus an int diffStar. They are filled either through
 * setters or from a JSON object whose keys are mapped onto the UserPrefs accessors. Two items
 * count as equal only by topicId.
 */
package com.jalrevo.moerfinance.core.topic;

import com.jalrevo.moerfinance.i.af.UserPrefs;

import org.json.JSONObject;

/**
 * A topic: its id, tag, recommend tag, title, image URL, link and type, through the UserPrefs
 * accessors.
 */
public class TopicItem implements UserPrefs {

    private String type;
    private String recommendTag;
    private String url;
    private String title;
    private String imageUrl;
    private String topicId;
    private String topicTag;
    private int diffStar;

    public TopicItem() {
    }

    /**
     * optString yields an empty string for a missing key, so fields from this constructor are
     * never null, while the no-argument constructor leaves them null. Note the key renames:
     * topic_imgUrl goes to imageUrl and topic_url to url. diffStar falls back to 1 when
     * topic_diffStar is absent, whereas the empty constructor leaves it 0.
     */
    public TopicItem(JSONObject userJson) {
        setTopicId(userJson.optString("topic_id"));
        setRecommendTag(userJson.optString("recommend_tag"));
        setImageUrl(userJson.optString("topic_imgUrl"));
        setTopicTag(userJson.optString("topic_tag"));
        setUrl(userJson.optString("topic_url"));
        setTitle(userJson.optString("topic_title"));
        setType(userJson.optString("topic_type"));
        setDiffStar(userJson.optInt("topic_diffStar", 1));
    }

    @Override
    public String getTopicId() {
        return topicId;
    }

    @Override
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String getTopicTag() {
        return topicTag;
    }

    @Override
    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    @Override
    public String getRecommendTag() {
        return recommendTag;
    }

    @Override
    public void setRecommendTag(String recommendTag) {
        this.recommendTag = recommendTag;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Only topicId is compared; title, type, URLs and diffStar are ignored. Two items whose
     * topicId is null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TopicItem topic = (TopicItem) o;
        return topicId != null ? topicId.equals(topic.topicId) : topic.topicId == null;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public int getDiffStar() {
        return diffStar;
    }

    public void setDiffStar(int diffStar) {
        this.diffStar = diffStar;
    }
}
