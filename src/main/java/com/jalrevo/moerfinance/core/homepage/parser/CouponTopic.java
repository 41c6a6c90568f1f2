/*
 * Plain mutable holder for one coupon topic: its topic text, user id, id and card list, filled
 * through setters by HomePageParser.parseCouponCards.
 */
package com.jalrevo.moerfinance.core.homepage.parser;

import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;

import java.util.ArrayList;

/**
 * Holds one coupon topic and its card list as parsed in HomePageParser.parseCouponCards.
 */
public class CouponTopic {
    /**
     * All four fields start null and stay so until set, and the getters return them as stored,
     * null included.
     */
    private String topic;
    private String userId;
    private String id;
    private ArrayList<CouponCardBean> cardList;     //卡片列表

    public String getTopic() {
        return topic;
    }

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public ArrayList<CouponCardBean> getCardList() {
        return cardList;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes to that list show through
     * getCardList.
     */
    public void setCardList(ArrayList<CouponCardBean> cardList) {
        this.cardList = cardList;
    }
}
