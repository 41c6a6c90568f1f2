/*
 * Gson-mapped description of an intraday service: purchase and free flags, header image, update
 * rule, introduction, author, price and service period, and the texts and targets used for
 * sharing. Several JSON keys map to fields with different names, so the annotations are what tie
 * the class to the server. The one field without an annotation, isRefresh, is the only value here
 * that is also toggled locally through setRefresh. All other members are plain getters and
 * setters.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

public class IntradayPlayer {

    @SerializedName("freeFlag")
    private String freeFlag;
    /**
     * The JSON key img is stored as headerImage.
     */
    @SerializedName("img")
    private String headerImage;
    /**
     * The JSON key updateRule is stored in a field called updateTime, so its content is whatever
     * the server sends under that key.
     */
    @SerializedName("updateRule")
    private String updateTime;
    /**
     * The JSON key introduct, spelled as the server sends it, is stored as introduce.
     */
    @SerializedName("introduct")
    private String introduce;
    @SerializedName("authorId")
    private String authorId;
    @SerializedName("buyFlag")
    private String buyFlag;
    /**
     * The day count arrives as a string and is not parsed here.
     */
    @SerializedName("days")
    private String days;
    /**
     * shareFlag is read as a boolean into isShowShareIcon, and a missing key leaves it false.
     */
    @SerializedName("shareFlag")
    private boolean isShowShareIcon;
    @SerializedName("priceInfo")
    private String priceInfo;
    @SerializedName("serviceTime")
    private String serviceTime;
    @SerializedName("serviceName")
    private String serviceName;
    @SerializedName("shareUrl")
    private String shareUrl;
    @SerializedName("shareTitle")
    private String shareTitle;
    @SerializedName("shareSummary")
    private String shareSummary;
    @SerializedName("topic")
    private String topic;
    /**
     * Mini share image, path and title are three separate optional strings; each may be null
     * independently.
     */
    @SerializedName("miniShareImg")
    private String miniShareImg;
    @SerializedName("miniPath")
    private String miniPath;
    @SerializedName("miniShareTitle")
    private String miniShareTitle;
    @SerializedName("type")
    private String type;
    @SerializedName("source")
    private String source;

    /**
     * No annotation, so Gson matches it by its own field name; it defaults to false and is
     * otherwise changed only through setRefresh.
     */
    private boolean isRefresh;
    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public void setFreeFlag(String freeFlag) {
        this.freeFlag = freeFlag;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public boolean isShowShareIcon() {
        return isShowShareIcon;
    }

    public void setShowShareIcon(boolean showShareIcon) {
        isShowShareIcon = showShareIcon;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMiniShareImg() {
        return miniShareImg;
    }

    public void setMiniShareImg(String miniShareImg) {
        this.miniShareImg = miniShareImg;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public String getMiniShareTitle() {
        return miniShareTitle;
    }

    public void setMiniShareTitle(String miniShareTitle) {
        this.miniShareTitle = miniShareTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
