package com.jalrevo.moerfinance.core.topic;

import com.jalrevo.moerfinance.i.af.UserPrefs;

import org.json.JSONObject;

/**
 * Reuses the UserPrefs accessors for topic fields, e.g. getToken is topicId and getPhone is the
 * image URL; the accessor names do not describe the data.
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
     * Missing string keys become "" through optString, not null, and topic_diffStar defaults to 1.
     */
    public TopicItem(JSONObject userJson) {
        setToken(userJson.optString("topic_id"));
        setNickname(userJson.optString("recommend_tag"));
        setPhone(userJson.optString("topic_imgUrl"));
        setUserId(userJson.optString("topic_tag"));
        setEmail(userJson.optString("topic_url"));
        setAvatar(userJson.optString("topic_title"));
        setSignature(userJson.optString("topic_type"));
        setDiffStar(userJson.optInt("topic_diffStar", 1));
    }

    @Override
    public String getToken() {
        return topicId;
    }

    @Override
    public void setToken(String token) {
        this.topicId = token;
    }

    @Override
    public String getUserId() {
        return topicTag;
    }

    @Override
    public void setUserId(String userid) {
        this.topicTag = userid;
    }

    @Override
    public String getNickname() {
        return recommendTag;
    }

    @Override
    public void setNickname(String nickname) {
        this.recommendTag = nickname;
    }

    @Override
    public String getAvatar() {
        return title;
    }

    @Override
    public void setAvatar(String avatar) {
        this.title = avatar;
    }

    @Override
    public String getPhone() {
        return imageUrl;
    }

    @Override
    public void setPhone(String phone) {
        this.imageUrl = phone;
    }

    @Override
    public String getEmail() {
        return url;
    }

    @Override
    public void setEmail(String email) {
        this.url = email;
    }

    /**
     * Equality uses topicId only. hashCode is not overridden, so equal items can hash differently
     * in hash-based collections.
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
    public String getSignature() {
        return type;
    }

    @Override
    public void setSignature(String signature) {
        type = signature;
    }

    public int getDiffStar() {
        return diffStar;
    }

    public void setDiffStar(int diffStar) {
        this.diffStar = diffStar;
    }
}
