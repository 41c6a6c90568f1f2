/*
 * Collects the constants for the user-detail screens in an interface, so every field is implicitly
 * public static final and can be read as UserConstants.name. The strings serve as tab type
 * identifiers, extra and map keys, and URL prefixes. Each URL prefix ends in "=", and callers
 * complete it by appending an id, so authorHomeUrl plus an id gives that author's home page
 * address.
 */
package com.jalrevo.moerfinance.login;

/**
 * 功能简述：用户详情相关的公共常量
 */

public interface UserConstants {
    //tab类型--全部
    String tabTypeAll = "user_detail_tab_type_all";
    //tab类型--帖子
    String tabTypeArticle = "user_detail_tab_type_article";
    //tab类型--问答
    String tabTypeWenda = "user_detail_tab_type_wenda";
    // tab类型-- 已购买文章
    String tabArticlePurchased = "user_detail_tab_article_purchased";
    //礼包类型
    String giftPacksType = "gift_packs_type";
    // 新用户注册
    String userNewRegister = "user_new_register";
    //新用户登录
    String userNewLogin = "user_new_login";
    /**
     * Values that look like numbers are kept as strings, so they are compared with equals against
     * string fields rather than with ==.
     */
    String fieldOne = "1";
    //是否加入活跃作者列表
    String activeAuthorList = "join_the_active_author_list";
    String stateOne = "1";
    String stateTwo = "2";
    String roleOne = "1";
    String roleZero = "0";
    String levelOne = "1";
    String levelTwo = "2";
    String modeOne = "1";

    String nickname = "nickname";
    String authorId = "theId";
    String portraitUrl = "portraitUrl";
    String name = "name";
    //是否显示月度服务
    String showMonthlyService = "isShowMonthlyService";
    //第三方注册
    String registerFromThird = "register_from_third";
    //关注
    String attention = "attention";
    //粉丝
    String fansKey = "fans";

    //用户中心页面
    String wapUserCenterUrl = "https://www.finance-portal.example/wapUserCenter.htm?authorId=";
    //作者主页
    String authorHomeUrl = "https://www.finance-portal.example/authorHome.htm?theId=";
    //个人资料页面
    String profileUrl = "https://www.finance-portal.example/front/users/profile?uid=";
    //过去一周的收益
    String yieldWeek = "yield_week";
    //过去一个月的收益
    String yieldMonth = "yield_month";
    //过去一年的收益
    String yieldYear = "yield_year";
    //最高收益
    String yieldHighest = "yield_highest";

    /**
     * Key and values for a user type. UserUtil's VIP checks use the literals "2" and "3" inline,
     * not these constants.
     */
    String userType = "user_type";
    String userTypeOne = "1";
    String userTypeTwo = "2";
    String userTypeThree = "3";

    /**
     * fans has the same value as fansKey above, so both constants name one and the same key.
     */
    String balanceAccount = "balanceAccount";
    String buyArticles = "buyArticles";
    String fans = "fans";

    String userName = "user_name";

    /**
     * These are the only int constants here, so compare them with ==, not equals.
     */
    int typeIndexZero = 0;
    int typeIndexOne = 1;

    /**
     * Prefix shared by the four tab type values above. For example, tabTypeAll is this prefix
     * followed by "_all".
     */
    String tabType = "user_detail_tab_type";

}
