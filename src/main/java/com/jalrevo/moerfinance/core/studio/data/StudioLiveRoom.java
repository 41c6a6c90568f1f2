package com.jalrevo.moerfinance.core.studio.data;

import java.util.List;

/**
 * 直播间：在直播间会话之上有股票说明、封面、弹幕主题、订阅与在线人数、成员分组，以及当前用户在其中的身份
 */
public class StudioLiveRoom extends StudioInfo {

    private String shortGid;
    private String cover;
    private String topicBarrage;
    /** 股票说明 */
    private String stockDescription;
    private String tag;
    private String subCount;
    private String onlineNumber;
    private String url;
    /** 当前用户在直播间内的信息（角色） */
    private StudioUser userInfo;
    private List<StudioUser> sellers;
    private List<StudioUser> buyers;

    public String getStudioId() {
        return getChatId();
    }

    public String getRoomId() {
        return getChatId();
    }

    public void setGid(String gid) {
        setChatId(gid);
    }

    public void setShortGid(String shortGid) {
        this.shortGid = shortGid;
    }

    public String getStudioName() {
        return getNickName();
    }

    public void setDisplayName(String displayName) {
        setNickName(displayName);
    }

    public String getLogo() {
        return getPortraitUrl();
    }

    public void setImageUrl(String imageUrl) {
        setPortraitUrl(imageUrl);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTopicBarrage(String topicBarrage) {
        this.topicBarrage = topicBarrage;
    }

    public String getAnnouncement() {
        return getNotice();
    }

    public void setAnnouncement(String announcement) {
        setNotice(announcement);
    }

    public String getDescription() {
        return getBrief();
    }

    public void setDescription(String description) {
        setBrief(description);
    }

    public String getStockDescription() {
        return stockDescription;
    }

    public void setStockDescription(String stockDescription) {
        this.stockDescription = stockDescription;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSubCount(String subCount) {
        this.subCount = subCount;
    }

    public void setOnlineNumber(String onlineNumber) {
        this.onlineNumber = onlineNumber;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOwner(StudioUser owner) {
        setHost(owner);
    }

    public void setHostUser(StudioUser hostUser) {
        setHost(hostUser);
    }

    public void setCompere(StudioUser compere) {
        setHost(compere);
    }

    /** 主持人的用户类型 */
    public String getUserType() {
        return getHost() == null ? null : getHost().getBio2();
    }

    public StudioUser getUserInfo() {
        return userInfo;
    }

    public StudioUser getCurrentMember() {
        return userInfo;
    }

    public void setUserInfo(StudioUser userInfo) {
        this.userInfo = userInfo;
    }

    public List<StudioUser> getSellers() {
        return sellers;
    }

    public void setSellers(List<StudioUser> sellers) {
        this.sellers = sellers;
    }

    public void setBuyers(List<StudioUser> buyers) {
        this.buyers = buyers;
    }
}
