/*
 * Holds the data of the board secretary page, filled by Gson from the JSON keys named in each
 * annotation. The view keeps the whole object and passes it to the header holder. It then walks
 * askInfo to build one row per question. Every field is a plain string or list as sent, with no
 * parsing or checks here.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The board secretary page: the service it belongs to, its header, its share texts and its questions.
 */
public class BoardSecretaryDigGoldInfo {

    /**
     * The header fields serviceName, introduction, updateTime and bgImg are stored exactly as the
     * server sends them. In particular, updateTime is not parsed as a date, and bgImg is a string,
     * not a loaded image.
     */
    @SerializedName("serviceName")
    private String serviceName;
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("bgImg")
    private String bgImg;
    /**
     * shareTitle, shareSummary and shareUrl form one set of share texts. The three mini fields
     * form a second set, with its own title, URL and image.
     */
    @SerializedName("shareTitle")
    private String shareTitle;
    @SerializedName("shareSummary")
    private String shareSummary;
    @SerializedName("shareUrl")
    private String shareUrl;
    @SerializedName("miniShareTitle")
    private String miniShareTitle;
    @SerializedName("miniShareUrl")
    private String miniShareUrl;
    @SerializedName("miniShareImg")
    private String miniShareImg;
    /**
     * The view loops over this list directly, so it is read as given. Gson leaves it null when the
     * key is missing, and an empty list gives a page with no rows.
     */
    @SerializedName("askInfo")
    private List<AskInfo> askInfo;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMiniShareTitle() {
        return miniShareTitle;
    }

    public void setMiniShareTitle(String miniShareTitle) {
        this.miniShareTitle = miniShareTitle;
    }

    public String getMiniShareUrl() {
        return miniShareUrl;
    }

    public void setMiniShareUrl(String miniShareUrl) {
        this.miniShareUrl = miniShareUrl;
    }

    public String getMiniShareImg() {
        return miniShareImg;
    }

    public void setMiniShareImg(String miniShareImg) {
        this.miniShareImg = miniShareImg;
    }

    public List<AskInfo> getAskInfo() {
        return askInfo;
    }

    public void setAskInfo(List<AskInfo> askInfo) {
        this.askInfo = askInfo;
    }
}
