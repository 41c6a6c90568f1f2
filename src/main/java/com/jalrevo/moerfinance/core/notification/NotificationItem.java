package com.jalrevo.moerfinance.core.notification;

/**
 * One notice of the notice lists. The getters keep the names the list screens read them by:
 * <ul>
 * <li>{@link #getNotificationId()}: the notice's own id</li>
 * <li>{@link #getLinkUrl()}: what the notice is about (1, 2 question; 4, 5 article; 7, 8 commentary;
 * 11 monthly service; 12, 60 course; 13, 70 salon; 14 a link; 31 newsflash; 40, 50 camp lesson)</li>
 * <li>{@link #getTime()}: the kind of notice (see {@link NotificationCodes})</li>
 * <li>{@link #getUserName()}: the id of the thing it is about</li>
 * <li>{@link #getTargetId()}, {@link #getContent()}, {@link #getSubtitle()}: the name, id and
 * portrait of the user who acted</li>
 * <li>{@link #getRemark()}: when, as shown</li>
 * <li>{@link #getTitle()}: the title of the thing, or the notice's text</li>
 * <li>{@link #getImageUrl()}: the comment or answer written</li>
 * <li>{@link #getExtra()}: the link a link notice opens</li>
 * </ul>
 */
public class NotificationItem {

    private String notificationId;
    private String linkUrl;
    private String time;
    private String userName;
    private String targetId;
    private String content;
    private String subtitle;
    private String remark;
    private String title;
    private String imageUrl;
    private String extra;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
