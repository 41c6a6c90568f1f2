/*
 * Mutable holder for share data: title, brief and image URL strings, each null until set.
 */
package com.jalrevo.moerfinance.core.promotion.model2;

/**
 * 邀请的分享内容：标题、简介、图片地址。
 */
public class PromotionShare {

    private String title;
    private String brief;
    /**
     * PromotionsParser fills this from the share object's imageUrl key.
     */
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
