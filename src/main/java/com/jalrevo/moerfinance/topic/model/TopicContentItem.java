/*
 * A read-only holder for one feed entry with no setters; every field, the time included, stays the
 * string it arrived as.
 */
package com.jalrevo.moerfinance.topic.model;

/**
 * One item of a topic's feed (read by field name): the item's id, type and title, when it was
 * published, its picture, and the topic it belongs to.
 */
public class TopicContentItem {

    private String id;
    private String type;
    private String title;
    private String time;
    private String img;
    /**
     * uid and subjectName identify the item's topic, under the same field names that Topic uses.
     */
    private String uid;
    private String subjectName;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getImg() {
        return img;
    }

    public String getUid() {
        return uid;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
