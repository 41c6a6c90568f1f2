/*
 * Holds one topic entry as received, with both counts kept as the strings sent; every field is
 * read-only except the follow flag.
 */
package com.jalrevo.moerfinance.topic.model;

/**
 * A topic (subject) as the server lists it (read by field name): its id, name, picture, how many
 * articles it holds and how many follow it, and whether the reader follows it.
 */
public class Topic {

    private String uid;
    private String subjectName;
    private String img;
    private String articleCount;
    private String attentionCount;
    private boolean attentionStatus;

    public String getUid() {
        return uid;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getImg() {
        return img;
    }

    public String getArticleCount() {
        return articleCount;
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public boolean getAttentionStatus() {
        return attentionStatus;
    }

    /**
     * The only setter, so the follow state can change without building a new object.
     */
    public void setAttentionStatus(boolean attentionStatus) {
        this.attentionStatus = attentionStatus;
    }
}
