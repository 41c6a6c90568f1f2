/*
 * Mutable holder for an invitation activity: prize text, description items, invited users and
 * share data, filled by PromotionsParser.
 */
package com.jalrevo.moerfinance.core.promotion.model2;

import com.jalrevo.moerfinance.core.article.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请活动：奖励说明、活动说明、已邀请的用户，以及分享用的标题、简介和图片。
 */
public class PromotionInfo {

    private String prizeContent;
    /**
     * getDescription and getUsers return these live lists, and PromotionsParser adds to them
     * directly, so both lists start empty rather than null.
     */
    private List<ContentItem> description = new ArrayList<>();
    private ArrayList<PromotionUser> users = new ArrayList<>();
    private PromotionShare share;

    public String getPrizeContent() {
        return prizeContent;
    }

    public void setPrizeContent(String prizeContent) {
        this.prizeContent = prizeContent;
    }

    public List<ContentItem> getDescription() {
        return description;
    }

    public void setDescription(List<ContentItem> description) {
        this.description = description;
    }

    public ArrayList<PromotionUser> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<PromotionUser> users) {
        this.users = users;
    }

    public PromotionShare getShare() {
        return share;
    }

    public void setShare(PromotionShare share) {
        this.share = share;
    }
}
