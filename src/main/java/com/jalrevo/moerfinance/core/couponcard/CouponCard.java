/*
 * Carries one coupon card's details. Every field is a String with a plain getter and setter that
 * store and return the value unchanged, so a value the parser never set is simply null. Being
 * Serializable, with only String fields, lets the whole card be written out and read back, as
 * passing it between screens needs. Counts, times and the offer value are strings as well, so any
 * arithmetic or comparison on them must parse them first.
 */
package com.jalrevo.moerfinance.core.couponcard;

import java.io.Serializable;

/**
 * 卡券：一张卡券的详情（额度、类型、有效期、领取数量），由 CouponCardParser2 从服务器的 JSON 填写，
 * 以 "CouponCard" 为键在界面之间传递。
 */
public class CouponCard implements Serializable {

    private String id;
    private String name;
    private String type;
    /**
     * type, cardType and couponCardType are three separate fields, each set on its own; setting
     * one never changes the others.
     */
    private String cardType;
    private String couponCardType;
    private String createUserId;
    /**
     * Has a setter but no getter, so it is stored and serialized with the card, but nothing in
     * this class reads it back.
     */
    private String ownUserId;
    /**
     * A string, so "5" and "5.0" count as different values unless they are parsed.
     */
    private String offerValue;
    private String cardDescription;
    private String masterName;
    private String masterUrl;
    /**
     * Stored as given; nothing checks that beginTime comes before overdueTime.
     */
    private String overdueTime;
    private String beginTime;
    private String timeOfDuration;
    /**
     * totalCount and hasReceiveCount must be parsed before they are compared, since as strings "9"
     * sorts after "10".
     */
    private String totalCount;
    private String hasReceiveCount;
    private String goodsId;
    private String goodsType;
    private String useCondition;
    private String studioId;
    private String status;
    private String childCardId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCouponCardType() {
        return couponCardType;
    }

    public void setCouponCardType(String couponCardType) {
        this.couponCardType = couponCardType;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setOwnUserId(String ownUserId) {
        this.ownUserId = ownUserId;
    }

    public String getOfferValue() {
        return offerValue;
    }

    public void setOfferValue(String offerValue) {
        this.offerValue = offerValue;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterUrl() {
        return masterUrl;
    }

    public void setMasterUrl(String masterUrl) {
        this.masterUrl = masterUrl;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getTimeOfDuration() {
        return timeOfDuration;
    }

    public void setTimeOfDuration(String timeOfDuration) {
        this.timeOfDuration = timeOfDuration;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getHasReceiveCount() {
        return hasReceiveCount;
    }

    public void setHasReceiveCount(String hasReceiveCount) {
        this.hasReceiveCount = hasReceiveCount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public String getStudioId() {
        return studioId;
    }

    public void setStudioId(String studioId) {
        this.studioId = studioId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChildCardId() {
        return childCardId;
    }

    public void setChildCardId(String childCardId) {
        this.childCardId = childCardId;
    }
}
