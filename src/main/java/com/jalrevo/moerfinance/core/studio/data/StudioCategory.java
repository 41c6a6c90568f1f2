/*
 * Each field holds what its comment says rather than what its name suggests, so title is a studio
 * id and count is a notification type. The getters and setters copy values without checks.
 */
package com.jalrevo.moerfinance.core.studio.data;

/**
 * 私密直播间的一条通知：所属直播间id（title）、通知类型（count）、提示文字、到期时间与充值的商品id
 */
public class StudioCategory {

    /** 直播间id */
    private String title;
    /** 通知类型：7查看详情，8进入直播间，9、10充值 */
    private int count;
    /**
     * The notification's tip text.
     */
    private String subtitle;
    /** 到期时间 yyyy-MM-dd HH:mm:ss */
    private String description;
    /** 充值的商品id */
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
