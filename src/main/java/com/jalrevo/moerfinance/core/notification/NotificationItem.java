/*
 * Plain holder of one notice's values, all kept as the strings they arrive as.
 * NotificationManager2.fetchNotifications fills every field with optString, so absent keys give
 * empty strings, not null.
 */
package com.jalrevo.moerfinance.core.notification;

/**
 * One notice of the notice lists:
 * <ul>
 * <li>{@link #getNotificationId()}: the notice's own id</li>
 * <li>{@link #getSourceType()}: what the notice is about (1, 2 question; 4, 5 article; 7, 8 commentary;
 * 11 monthly service; 12, 60 course; 13, 70 salon; 14 a link; 31 newsflash; 40, 50 camp lesson)</li>
 * <li>{@link #getType()}: the kind of notice (see {@link NotificationCodes})</li>
 * <li>{@link #getTargetId()}: the id of the thing it is about</li>
 * <li>{@link #getUserName()}, {@link #getUserId()}, {@link #getPortrait()}: the name, id and
 * portrait of the user who acted</li>
 * <li>{@link #getTime()}: when, as shown</li>
 * <li>{@link #getTitle()}: the title of the thing, or the notice's text</li>
 * <li>{@link #getContent()}: the comment or answer written</li>
 * <li>{@link #getUrl()}: the link a link notice opens</li>
 * </ul>
 */
public class NotificationItem {

    /**
     * Filled from the JSON key "id", not "notificationId".
     */
    private String notificationId;
    /**
     * Read by NotificationCodes when part is "1"; codes with no case there, such as "14", map to
     * the default wording.
     */
    private String sourceType;
    /**
     * Read by NotificationCodes.getTitleResId to pick the action wording, e.g. "2" for a reply.
     */
    private String type;
    /**
     * Read together with sourceType, which says what kind of thing this id points to.
     */
    private String targetId;
    private String userName;
    private String userId;
    private String portrait;
    /**
     * Stored as display text and never parsed into a time here.
     */
    private String time;
    private String title;
    private String content;
    /**
     * Filled from "url" for every notice, whatever its source type.
     */
    private String url;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
