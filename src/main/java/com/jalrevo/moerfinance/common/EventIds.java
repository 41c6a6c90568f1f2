/*
 * Holds the string codes reported for actions on the guide, gift, sign-in, recommendation, search,
 * studio and course screens, and each value is identical to its constant's name. The config and
 * constants packages each subclass this class without adding fields. A constant added here is
 * therefore reachable under all three class names, and every such reference yields the same
 * string.
 */
package com.jalrevo.moerfinance.common;

/**
 * Statistics events of the screens (guide, gift packs, login, recommendations, search, studios,
 * courses ...); as in StatCodes, each carries its own name as its code.
 */
public class EventIds {

    /**
     * Being static final String constants, these are inlined into the classes that use them, so a
     * changed value only reaches a caller once that caller is recompiled.
     */
    public static final String ACCOUNT_BUY_HISTORY = "ACCOUNT_BUY_HISTORY";
    public static final String ACCOUNT_MONTHLY_SUBSCRIPTION = "ACCOUNT_MONTHLY_SUBSCRIPTION";
    public static final String ACCOUNT_ORDER_MANAGEMENT = "ACCOUNT_ORDER_MANAGEMENT";
    public static final String ASK_QUESTION_NEXT = "ASK_QUESTION_NEXT";
    public static final String ASK_STOCKS_NEXT = "ASK_STOCKS_NEXT";
    public static final String CAMP_INTRODUCTION_PAGE = "CAMP_INTRODUCTION_PAGE";
    /**
     * These are distinct strings from the REGISTER_* codes of StatisticsEvents, so they are
     * counted as separate events.
     */
    public static final String CLOSE_REGISTER_PASSWORD = "CLOSE_REGISTER_PASSWORD";
    public static final String CLOSE_REGISTER_PORTRAIT = "CLOSE_REGISTER_PORTRAIT";
    public static final String COURSE_BANNER_CLICK = "COURSE_BANNER_CLICK";
    public static final String DISCOVERY_BANNER_CLICK = "DISCOVERY_BANNER_CLICK";
    public static final String FOLLOW_WRITER = "FOLLOW_WRITER";
    /**
     * FORGET_PASSWORD_CLICK and LOGIN_FORGET_PASSWORD are different strings and so are counted as
     * two events; reporting code must pick the one its screen uses.
     */
    public static final String FORGET_PASSWORD_CLICK = "FORGET_PASSWORD_CLICK";
    public static final String GIFT_DETAIL_REGISTER_CLICK = "GIFT_DETAIL_REGISTER_CLICK";
    public static final String GIFT_FOR_NEW_USER_SHOW = "GIFT_FOR_NEW_USER_SHOW";
    public static final String GIFT_PARTICIPANTS_CLICK = "GIFT_PARTICIPANTS_CLICK";
    /**
     * The GUIDE_GIFT_*, GIFT_* and REG_GIFT_* groups share no values, so each group's counts stay
     * apart.
     */
    public static final String GUIDE_GIFT_PAGE_SHOW = "GUIDE_GIFT_PAGE_SHOW";
    public static final String GUIDE_GIFT_REGISTER = "GUIDE_GIFT_REGISTER";
    public static final String GUIDE_GIFT_SKIP = "GUIDE_GIFT_SKIP";
    public static final String HOT_LINK_BEING_STUDIO = "HOT_LINK_BEING_STUDIO";
    public static final String HOT_LINK_MASTER_CLASSIFICATION = "HOT_LINK_MASTER_CLASSIFICATION";
    public static final String HOT_LINK_MASTER_LECTURE = "HOT_LINK_MASTER_LECTURE";
    public static final String HOT_LINK_ONLINE_MOST_STUDIO = "HOT_LINK_ONLINE_MOST_STUDIO";
    public static final String LOGIN_CLICK = "LOGIN_CLICK";
    public static final String LOGIN_FORGET_PASSWORD = "LOGIN_FORGET_PASSWORD";
    public static final String LOGIN_PAGE_OPEN = "LOGIN_PAGE_OPEN";
    /**
     * Each sign-in way has a LOGIN_* code and a QUICK_LOGIN_* twin, and the two sets differ in
     * value.
     */
    public static final String LOGIN_QQ = "LOGIN_QQ";
    public static final String LOGIN_REGISTER = "LOGIN_REGISTER";
    public static final String LOGIN_WECHAT = "LOGIN_WECHAT";
    public static final String LOGIN_WEIBO = "LOGIN_WEIBO";
    public static final String QUICK_LOGIN_QQ = "QUICK_LOGIN_QQ";
    public static final String QUICK_LOGIN_WECHAT = "QUICK_LOGIN_WECHAT";
    public static final String QUICK_LOGIN_WEIBO = "QUICK_LOGIN_WEIBO";
    /**
     * The studio and writer recommendation codes come in parallel sets: show, back, an enter or
     * next action, and an unsubscribe or unfollow action.
     */
    public static final String RECOMMEND_STUDIO_BACK = "RECOMMEND_STUDIO_BACK";
    public static final String RECOMMEND_STUDIO_ENTER = "RECOMMEND_STUDIO_ENTER";
    public static final String RECOMMEND_STUDIO_SHOW = "RECOMMEND_STUDIO_SHOW";
    public static final String RECOMMEND_STUDIO_UNSUBSCRIBE = "RECOMMEND_STUDIO_UNSUBSCRIBE";
    public static final String RECOMMEND_WRITER_BACK = "RECOMMEND_WRITER_BACK";
    public static final String RECOMMEND_WRITER_NEXT = "RECOMMEND_WRITER_NEXT";
    public static final String RECOMMEND_WRITER_SHOW = "RECOMMEND_WRITER_SHOW";
    public static final String RECOMMEND_WRITER_UNFOLLOW = "RECOMMEND_WRITER_UNFOLLOW";
    public static final String REGISTER_FOLLOW_DONE = "REGISTER_FOLLOW_DONE";
    public static final String REG_GIFT_GUIDE_SHOW = "REG_GIFT_GUIDE_SHOW";
    public static final String REG_GIFT_REGISTER = "REG_GIFT_REGISTER";
    public static final String REG_GIFT_SHOW_ARTICLES = "REG_GIFT_SHOW_ARTICLES";
    public static final String REG_GIFT_SHOW_FREE_ARTICLES = "REG_GIFT_SHOW_FREE_ARTICLES";
    public static final String REG_GIFT_SHOW_LIVE_ROOMS = "REG_GIFT_SHOW_LIVE_ROOMS";
    public static final String REG_GIFT_SKIP = "REG_GIFT_SKIP";
    public static final String SEARCH_CANCEL = "SEARCH_CANCEL";
    public static final String SEARCH_MORE_ARTICLE = "SEARCH_MORE_ARTICLE";
    public static final String SEARCH_MORE_TOPIC_AND_ASK = "SEARCH_MORE_TOPIC_AND_ASK";
    public static final String SEARCH_STUDIO_CLICK = "SEARCH_STUDIO_CLICK";
    public static final String SEARCH_SYNTHESIS_STUDIO_CLICK = "SEARCH_SYNTHESIS_STUDIO_CLICK";
    public static final String STUDIO_DISCOVERY_LOAD = "STUDIO_DISCOVERY_LOAD";
    public static final String STUDIO_DISCOVERY_SEARCH = "STUDIO_DISCOVERY_SEARCH";
    public static final String STUDIO_DISCOVERY_VIEW = "STUDIO_DISCOVERY_VIEW";
    /**
     * STUDIO_SUBSCRIBE, SUBSCRIBE_STUDIO and USER_GUIDE_SUBSCRIBE_STUDIO are three distinct
     * strings, so a subscription is counted under whichever one the reporting screen sends.
     */
    public static final String STUDIO_SUBSCRIBE = "STUDIO_SUBSCRIBE";
    public static final String STUDIO_SUBSCRIBE_PRICE = "STUDIO_SUBSCRIBE_PRICE";
    public static final String SUBSCRIBE_STUDIO = "SUBSCRIBE_STUDIO";
    public static final String USER_GUIDE_FOLLOW_WRITER = "USER_GUIDE_FOLLOW_WRITER";
    public static final String USER_GUIDE_STUDIO = "USER_GUIDE_STUDIO";
    public static final String USER_GUIDE_SUBSCRIBE_STUDIO = "USER_GUIDE_SUBSCRIBE_STUDIO";
    public static final String USER_GUIDE_WRITER = "USER_GUIDE_WRITER";
}
