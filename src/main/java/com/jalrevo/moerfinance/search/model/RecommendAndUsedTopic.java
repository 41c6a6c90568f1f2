/*
 * Carries two topic lists from one JSON response, which Gson maps from the used_topics and
 * recommended_topics keys. It is the payload that RecommendTopicView.showRecommendTopics receives.
 * A list stays null when its key is absent from the JSON.
 */
package com.jalrevo.moerfinance.search.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendAndUsedTopic {

    @SerializedName("used_topics")
    private List<CommentaryTopic> usedTopicList;
    @SerializedName("recommended_topics")
    private List<CommentaryTopic> recommendedTopicList;

    public List<CommentaryTopic> getRecommendedTopicList() {
        return recommendedTopicList;
    }

    public void setRecommendedTopicList(List<CommentaryTopic> recommendedTopicList) {
        this.recommendedTopicList = recommendedTopicList;
    }

    public List<CommentaryTopic> getUsedTopicList() {
        return usedTopicList;
    }

    public void setUsedTopicList(List<CommentaryTopic> usedTopicList) {
        this.usedTopicList = usedTopicList;
    }
}
