/*
 * Three strings, each with a plain getter and setter and no checks, so any of them may be null
 * until set; ReportItem holds one as its picture.
 */
package com.jalrevo.moerfinance.core.homepage.parser;

/**
 * The coupon topic picture parsed in HomePageParser.parseCouponCards: its id, image and the page it
 * lands on.
 */
public class CouponTopicPicture {
    private String id;
    private String imgUrl;
    /**
     * Kept as a raw string; the screen that reads it decides where to go.
     */
    private String landPosition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLandPosition() {
        return landPosition;
    }

    public void setLandPosition(String landPosition) {
        this.landPosition = landPosition;
    }
}
