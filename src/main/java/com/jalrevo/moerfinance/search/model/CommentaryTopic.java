/*
 * Holds one commentary topic filled by Gson, with getters that fall back between fields so that a
 * topic built from a name alone still has an id and display text. getTopicName prefers topic_name
 * over topicName, getId falls back to that name, and getText wraps the name in '#'. equals
 * compares topics by id or by name, ignoring case.
 */
package com.jalrevo.moerfinance.search.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CommentaryTopic {

    private String id;
    private String topicName;
    private String text;
    @SerializedName("topic_icon")
    private String iconUrl = "";
    private String topic_name;

    public String getId() {
        if (TextUtils.isEmpty(id)) {
            return getTopicName();
        }

        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicName() {
        // A non-empty topic_name wins over topicName, and setTopicName writes only topicName, so a
        // parsed topic_name hides any later setTopicName call.
        if(!TextUtils.isEmpty(topic_name)){
            return topic_name;
        }
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getText() {
        if (TextUtils.isEmpty(text)) {
            // With no text set, a topic named "abc" yields "#abc#".
            return "#" + getTopicName() + "#";
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof CommentaryTopic)) {
            return false;
        }

        CommentaryTopic target = (CommentaryTopic) obj;
        // When both values exist, a match on either one is enough, ignoring case. For example, a
        // topic with id "00000" named "Gold" equals any topic named "gold", whatever its id.
        if (getId() != null && getTopicName() != null) {
            return getId().equalsIgnoreCase(target.getId())
                    || getTopicName().equalsIgnoreCase(target.getTopicName());
        }

        if (getId() != null) {
            return getId().equalsIgnoreCase(target.getId());
        }

        if (getTopicName() != null) {
            return getTopicName().equalsIgnoreCase(target.getTopicName());
        }

        return false;
    }
}
