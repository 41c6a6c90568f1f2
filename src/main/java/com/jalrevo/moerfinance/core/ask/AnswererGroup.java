/*
 * Holds one answerer group as three raw strings; the setters carry the tag names of their source
 * keys, while the getters use the plain names.
 */
package com.jalrevo.moerfinance.core.ask;

/**
 * A group (tag) of answerers: its id, name and how many answerers it holds. AskParser fills it
 * from the "tag_*" keys; the group list shows it.
 */
public class AnswererGroup {

    private String id;
    private String name;
    private String answererCount;

    public String getId() {
        return id;
    }

    public void setTagId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setTagName(String name) {
        this.name = name;
    }

    public String getAnswererCount() {
        return answererCount;
    }

    /**
     * The count is kept exactly as given, with no parsing or default, so a missing value reads
     * back as null.
     */
    public void setTagCount(String answererCount) {
        this.answererCount = answererCount;
    }
}
