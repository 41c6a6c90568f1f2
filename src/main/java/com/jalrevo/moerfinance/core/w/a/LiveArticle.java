/*
 * Article subtype for a live room entry, holding the room's title, cover, address, anchor user,
 * status code and view and like counts. Every field is a plain value with a getter and setter.
 * Numeric fields are 0 and object fields null until set.
 */
package com.jalrevo.moerfinance.core.w.a;

import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.w.Article;

/**
 * 直播间文章信息
 */

public class LiveArticle extends Article {
    /**
     * 直播间名称
     */
    private String liveTitle;
    /**
     * 直播间封面
     */
    private String liveCover;
    /**
     * 直播间主播
     */
    private AiUser anchor;

    /**
     * 直播间URL
     */
    private String liveUrl;

    /**
     * 直播间状态
     */
    private int status;



    /**
     * The counts are plain ints with no check, so the setters store negative values unchanged.
     */
    private int viewCount;

    private int likeCount;

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /**
     * The status is a raw int code, and this class defines no meaning for its values.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AiUser getAnchor() {
        return anchor;
    }

    public void setAnchor(AiUser anchor) {
        this.anchor = anchor;
    }
}
