/*
 * Describes one report as decoded by Gson: its service (name, uid, header image, introduction,
 * price text), the stock entries under the stocks key, statistics days, several string flags, and
 * the texts and images used for sharing, including a separate mini-share set. Several Java names
 * differ from their JSON keys, so the @SerializedName values, not the field names, must match the
 * payload. Nothing here computes or validates anything; each accessor reads or replaces one field.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportInfo {

    @SerializedName("shareUrl")
    private String shareUrl;
    @SerializedName("priceInfo")
    private String priceInfo;
    /**
     * Each element is a StockListBean built from the stocks array; the list is null rather than
     * empty when the key is absent, so check for null before iterating.
     */
    @SerializedName("stocks")
    private List<StockListBean> stockList;
    @SerializedName("statisticsDays")
    private String statisticsDays;
    /**
     * Filled from the key spelled introduct, as given here; changing the annotation value would
     * leave this field unset.
     */
    @SerializedName("introduct")
    private String introduce;
    @SerializedName("serviceName")
    private String serviceName;
    /**
     * The background image key bgImg is stored under the name headerImage.
     */
    @SerializedName("bgImg")
    private String headerImage;
    @SerializedName("serviceUid")
    private String serviceUid;
    /**
     * buyFlag, displayCurrentValue and openFlag are all strings, so compare them with equals
     * against string values; each is null when its key is absent.
     */
    @SerializedName("buyFlag")
    private String buyFlag;
    @SerializedName("displayCurrentValue")
    private String displayCurrentValue;

    @SerializedName("shareTitle")
    private String shareTitle;

    /**
     * 分享摘要
     */
    @SerializedName("shareSummary")
    private String shareSummary;

    /**
     * This mini-share title, image and link are kept apart from shareTitle, shareSummary and
     * shareUrl; filling one set does not fill the other.
     */
    @SerializedName("miniShareTitle")
    private String miniShareTitle;

    @SerializedName("miniShareImg")
    private String miniShareImg;

    /**
     * 小程序的链接
     */
    @SerializedName("miniShareUrl")
    private String miniShareUrl;
    @SerializedName("openFlag")
    private String openFlag;//是否开仓 1 正常  0  表示暂未开仓

    public String getBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }

    public String getServiceUid() {
        return serviceUid;
    }

    public void setServiceUid(String serviceUid) {
        this.serviceUid = serviceUid;
    }


    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getStatisticsDays() {
        return statisticsDays;
    }

    public void setStatisticsDays(String statisticsDays) {
        this.statisticsDays = statisticsDays;
    }

    public List<StockListBean> getStockList() {
        return stockList;
    }

    public void setStockList(List<StockListBean> stockList) {
        this.stockList = stockList;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public String getDisplayCurrentValue() {
        return displayCurrentValue;
    }

    public void setDisplayCurrentValue(String displayCurrentValue) {
        this.displayCurrentValue = displayCurrentValue;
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

    public String getMiniShareImg() {
        return miniShareImg;
    }

    public void setMiniShareImg(String miniShareImg) {
        this.miniShareImg = miniShareImg;
    }

    public String getMiniShareUrl() {
        return miniShareUrl;
    }

    public void setMiniShareUrl(String miniShareUrl) {
        this.miniShareUrl = miniShareUrl;
    }

    public String getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
    }
}
