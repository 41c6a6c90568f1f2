/*
 * Article subtype for a studio entry: it keeps the studio title and id, the host user, the linked
 * StudioLiveRoom, a viewer count and a live flag. It has no logic of its own. Every field is set
 * and read through plain accessors and starts as null, 0 or false.
 */
package com.jalrevo.moerfinance.core.w.a;

import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.w.Article;

/**
 * 演播室文章信息
 */

public class StudioArticle extends Article {
    /**
     * 演播室标题
     */
    private String studioTitle;
    /**
     * 演播室ID
     */
    private String studioId;
    /**
     * 演播室主播
     */
    private AiUser host;

    /**
     * The room object is stored by reference, so changes made to it elsewhere show through
     * getRoom.
     */
    private StudioLiveRoom room;

    private int viewerCount;

    private boolean live;

    public String getStudioTitle() {
        return studioTitle;
    }

    public void setStudioTitle(String studioTitle) {
        this.studioTitle = studioTitle;
    }

    public String getStudioId() {
        return studioId;
    }

    public void setStudioId(String studioId) {
        this.studioId = studioId;
    }

    public AiUser getHost() {
        return host;
    }

    public void setHost(AiUser host) {
        this.host = host;
    }

    public StudioLiveRoom getRoom() {
        return room;
    }

    public void setRoom(StudioLiveRoom room) {
        this.room = room;
    }

    public int getViewerCount() {
        return viewerCount;
    }

    public void setViewerCount(int viewerCount) {
        this.viewerCount = viewerCount;
    }

    /**
     * The live flag starts false, so an entry reads as not live until setLive(true) is called.
     */
    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
