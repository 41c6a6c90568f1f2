/*
 * Two independent properties, a picture and a list of topics, each null until set. Nothing here
 * stops both from being set, so a reader should check each one.
 */
package com.jalrevo.moerfinance.core.homepage.parser;

import java.util.List;

/**
 * Result of HomePageParser.parseCouponCards: either the coupon topic picture or the coupon topics.
 */
public class ReportItem {
    private CouponTopicPicture picture;
    private List<CouponTopic> topics;

    public CouponTopicPicture getPicture() {
        return picture;
    }

    public void setPicture(CouponTopicPicture picture) {
        this.picture = picture;
    }

    public List<CouponTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<CouponTopic> topics) {
        this.topics = topics;
    }
}
