/*
 * Holds one named group of recommended research products, each an image and the link it opens; the
 * fields have getters only, with no setters or constructor.
 */
package com.jalrevo.moerfinance.article.model;

import java.util.List;

/**
 * A group of recommended research products (under an article, in the account centre's research
 * services): the group's name and its products, each a picture with the link it opens.
 */
public class ResearchProductRecommended {

    private String moPromotionName;
    /**
     * Null when nothing filled the field, so callers cannot count on an empty list.
     */
    private List<MoPromotionInfoEntity> moPromotionInfo;

    public String getMoPromotionName() {
        return moPromotionName;
    }

    public List<MoPromotionInfoEntity> getMoPromotionInfo() {
        return moPromotionInfo;
    }

    public static class MoPromotionInfoEntity {

        private String moPromotionUrl;
        private String moPromotionImg;

        public String getMoPromotionUrl() {
            return moPromotionUrl;
        }

        public String getMoPromotionImg() {
            return moPromotionImg;
        }
    }
}
