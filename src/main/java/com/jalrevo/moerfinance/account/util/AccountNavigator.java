/*
 * Static checks that classify a CouponCard by comparing its goodsType string with one constant
 * each, plus two display helpers built on those checks. Nothing is cached, so each call reads the
 * card afresh.
 */
package com.jalrevo.moerfinance.account.util;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.couponcard.CouponCardConstants;

/**
 * 卡券详情页按卡券适用的商品类型（goodsType）决定按钮去向与显示：通用卡券、问答卡券、月度服务卡券、
 * 私密工作室卡券、训练营卡券、只展示的订阅卡券。
 */
public class AccountNavigator {

    /**
     * Kept in this class rather than in CouponCardConstants, and compared the same way as the
     * other constants.
     */
    private static final String GOODS_TYPE_CAMP = "9";

    /**
     * The constant sits on the left of equals, so a null goodsType makes every check false; a null
     * card throws NullPointerException.
     */
    public static boolean isGeneralCard(CouponCard card) {
        return CouponCardConstants.GOODS_TYPE_GLOBAL.equals(card.getGoodsType());
    }

    public static boolean isAskCard(CouponCard card) {
        return CouponCardConstants.GOODS_TYPE_QUESTION.equals(card.getGoodsType());
    }

    public static boolean isMonthlyServiceCard(CouponCard card) {
        return CouponCardConstants.CARD_KIND_MONTHLY_VIEWPOINT.equals(card.getGoodsType());
    }

    public static boolean isStudioSecretCard(CouponCard card) {
        return CouponCardConstants.CARD_KIND_SELF_SELECTED.equals(card.getGoodsType());
    }

    public static boolean isCampCard(CouponCard card) {
        return GOODS_TYPE_CAMP.equals(card.getGoodsType());
    }

    public static boolean isDisplayOnlyCard(CouponCard card) {
        return CouponCardConstants.CARD_KIND_DINGYE.equals(card.getGoodsType());
    }

    /** 问答与训练营卡券总是显示说明 */
    public static boolean isDescriptionAlwaysShown(CouponCard card) {
        // A card of any other kind gets false here.
        return isAskCard(card) || isCampCard(card);
    }

    /** 发卡人的头像；没有时用应用图标 */
    public static String getCardImageUrl(CouponCard card) {
        // A null or empty master URL falls back to the DRAWABLE_LOGIN_ICON constant; any other
        // value is returned unchanged.
        return TextUtils.isEmpty(card.getMasterUrl()) ? CouponCardConstants.DRAWABLE_LOGIN_ICON : card.getMasterUrl();
    }
}
