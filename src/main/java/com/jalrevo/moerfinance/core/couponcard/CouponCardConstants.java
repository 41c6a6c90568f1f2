/*
 * Collects fixed strings for the coupon card feature: service addresses, key names, and string
 * codes for card scope, goods type, denomination type, card and privilege kinds, support periods
 * and letter scenes. Many codes share values such as "1", so a value only means something
 * alongside the field it came from.
 */
package com.jalrevo.moerfinance.core.couponcard;

public interface CouponCardConstants {
	/**
	 * 图片的地址
	 */
	public static final String DRAWABLE_LOGIN_ICON = "drawable://2131558400";

	/**
	 * 登陆接口
	 */
	public static final String LOGIN_URL = "https://www.service-host.example/api/app/login.json";
	/**
	 * 兑换券码的接口地址
	 */
	public static final String REDEEM_COUPON_URL = "https://www.service-host.example/redeemCodeAction_gotoWapRedeemCoupon.htm";
	
	/**
	 * 兑换券码成功后跳转接口
	 */
	public static final String EXCHANGE_SUCCESS_URL = "https://www.service-host.example/cardCoupons?action=exchangeSuccess";
	
    /**
     * 卡券列表地址
     */
	public static final String COUPON_CARDS_URL = "https://www.service-host.example/cardCoupons.htm";
	
	/**
	 * 卡券类型的KEY值
	 */
	public static final String COUPON_CARD_TYPE_KEY = "CouponCardType";
	public static final String CARD_SCOPE_COLUMN_ARTICLE = "1";
	public static final String CARD_SCOPE_GLOBAL = "2";
	public static final String GOODS_TYPE_GLOBAL = "1";
	public static final String GOODS_TYPE_QUESTION = "2";
	public static final String DENOMINATION_TYPE_AMOUNT = "1";
	public static final String DENOMINATION_TYPE_COUNT = "2";
	public static final String CARD_KIND_SIGNED_COLUMN = "1";
	public static final String CARD_KIND_MONTHLY_VIEWPOINT = "6";
	public static final String CARD_KIND_SELF_SELECTED = "10";
	public static final String CARD_KIND_DINGYE = "7";
	public static final String PRIVILEGE_KIND_GLOBAL = "1";
	public static final String PRIVILEGE_KIND_COLUMN_ARTICLE = "6";
	public static final String PRIVILEGE_KIND_DIAMOND = "8";
	
	
	/**
	 * Key names are plain strings; the code that stores a value and the code that reads it must
	 * use the same constant, because a differently spelled key finds nothing.
	 */
	public static final String IS_MASTER_KEY = "isMaster";
	
	/**
	 * 卡券id的key值
	 */
	public static final String COUPON_CARD_ID_KEY = "CouponCardId";
	public static final String COUPON_CARD_CREATE_USER_ID_KEY = "CouponCardCreateUserId";
	
	public static final String COUPON_CARD_KEY = "CouponCard";
	
	
	public static final String IS_GROUP_KEY = "is_group";
	
	public static final String SUPPORT_PERIOD_FIRST = "1";
	public static final String SUPPORT_PERIOD_SECOND = "2";
	
	/**
	 * Letter scene codes run from "0" to "5" as strings; the dingye, group owner and group level
	 * one card scenes continue after the list and detail scenes.
	 */
	public static final String LETTER_SCENE_LIST = "0";
	public static final String LETTER_SCENE_DETAIL = "1";
	
	public static final String LETTER_SCENE_DINGYE_CARD = "2";
	public static final String LETTER_SCENE_GROUP_OWNER_CARD = "3";
	public static final String LETTER_SCENE_GROUP_LEVEL_ONE_CARD = "4";
	
	public static final String LETTER_SCENE_EXTRA = "5";
	
	/**
	 * These two keys are distinct strings, is_personal_letter and is_private_letter, so a flag
	 * stored under one is not found under the other.
	 */
	public static final String PERSONAL_LETTER_KEY = "is_personal_letter";
	public static final String PRIVATE_LETTER_KEY = "is_private_letter";
	
}
