/*
 * Article subtype describing one sales session by id, its own title, and start and end times kept
 * as strings; equality is decided by id alone.
 */
package com.jalrevo.moerfinance.core.promotion.model;

import com.jalrevo.moerfinance.core.w.Article;

public class SessionItemInfo extends Article {

    private String title;
    private String id;
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The session title reads this class's own title field, separate from any title kept by Article.
     */
    public String getSessionTitle() {
        return title;
    }

    public void setSessionTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when the other object is a SessionItemInfo and this id is non-null and
        // matches its id; an instance with a null id equals nothing, not even itself.
        if (obj instanceof SessionItemInfo && getId() != null) {
            return getId().equals((((SessionItemInfo) obj).getId()));
        }
        return false;
    }
}
