/*
 * Plain holder with one rule in each of two setters: setSubType unboxes an Integer into the
 * primitive subType, and setFreeFlag rewrites the flag before storing it. Fields other than
 * subType default to null until set.
 */
package com.jalrevo.moerfinance.core.recommend2;

/**
 * A banner entry on the home page; apart from subType every field is kept as the server's string.
 */
public class StockItem {

    /**
     * Primitive, so it reads 0 until set and getSubType cannot return null.
     */
    private int subType;
    private String tag;
    private String headImg;
    private String mainTitle;
    private String subTitle;
    private String userName;
    private String pubTime;
    private String recommendId;
    private String imageUrl;
    private String url;
    /**
     * First and second index are kept as strings, and nothing here parses them.
     */
    private String firstIndex;
    private String secondIndex;
    private String freeFlag;


    public int getSubType() {
        return subType;
    }

    /**
     * Takes an Integer but stores an int, so passing null throws NullPointerException on unboxing.
     */
    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(String firstIndex) {
        this.firstIndex = firstIndex;
    }

    public String getSecondIndex() {
        return secondIndex;
    }

    public void setSecondIndex(String secondIndex) {
        this.secondIndex = secondIndex;
    }

    /**
     * freeFlag is written only by setFreeFlag, so this never returns "1"; before any call it
     * returns null.
     */
    public String getFreeFlag() {
        return freeFlag;
    }

    public void setFreeFlag(String freeFlag) {
        // A free flag of "1" is stored as "0"; every other value, including null, is stored as
        // given.
        this.freeFlag = "1".equals(freeFlag) ? "0" : freeFlag;
    }
}
