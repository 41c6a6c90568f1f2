/*
 * Holds fixed web addresses, intent or preference key names, and content type tags used by the
 * app's screens. All fields are static final Strings built from constant expressions, so the
 * compiler copies their values into calling classes. Callers must therefore be rebuilt after a
 * value changes. Several addresses end with an open query parameter and expect the caller to add
 * the value.
 */
package com.jalrevo.moerfinance.utils;

public class UrlConstants {

    /** 周报归档地址 */
    public static final String URL_WEEK_NEWS = "https://www.stockhub.example/messageAction_goToWeekNews.htm";

    public static final String URL_INVESTMENT_JIEPAN = "https://www.stockhub.example/investment.htm?onColumns=TZGD_HUSHEN&fieldColumn=TZGD_ONCLUMN_JIEPAN&location=home_jp";

    /**
     * The two stock analysis addresses differ only in their "t" parameter.
     */
    public static final String URL_STOCK_ANALYSIS_1 = "https://www.stockhub.example/indexReDesignAction_goToStockanalysis.htm?t=1&location=home_gg_charge";
    public static final String URL_STOCK_ANALYSIS_2 = "https://www.stockhub.example/indexReDesignAction_goToStockanalysis.htm?t=2&location=home_gg_charge";

    /**
     * 搜索界面
     */
    public static final String URL_SEARCH = "https://www.stockhub.example/search.htm?searchName=";

    /**
     * Ends with "topicId=" for the topic id to be added. WebViewActivity matches this same text
     * literally to pick its transparent title bar style, so a change here must also be made there.
     */
    public static final String URL_TOPIC_DETAILS = "https://www.stockhub.example/topicDetails.htm?topicId=";

    /**
     * 视频课程详情
     */
    public static final String URL_VIDEO_COURSE_DETAIL = "https://www.stockhub.example/videoCourseDetail.htm?id=&freeFlag=";
    /**
     * 研究详情
     */
    public static final String URL_RESEARCH_DETAILS = "https://www.stockhub.example/researchDetails.htm";
    public static final String URL_STOCK_SELECT = "https://www.stockhub.example/stockSelect.htm";

    public static final String KEY_INVESTMENT_SECOND_ID = "investment_second_id";
    public static final String KEY_INVESTMENT_SECOND_TITLE = "investment_second_title";
    public static final String KEY_INVESTMENT_FIRST_ID = "investment_first_id";
    public static final String KEY_STOCK_OF_MINE = "stock_of_mine";
    public static final String KEY_IS_TRADING_DAY = "is_trading_day";

    /**
     * The two alias keys hold exactly the same strings as KEY_INVESTMENT_FIRST_ID and
     * KEY_INVESTMENT_SECOND_ID, so reading or writing under either name uses the same entry.
     */
    public static final String KEY_INVESTMENT_FIRST_ID_ALIAS = "investment_first_id";
    public static final String KEY_INVESTMENT_SECOND_ID_ALIAS = "investment_second_id";

    public static final String KEY_COMMENTARY_INDEX = "commentary_index";

    public static final String EMAIL_MOBILE = "E-mail/Mobile";
    public static final String PRODUCT_CODE = "101000009";
    /** 开户模块列表页 */
    public static final String URL_OPEN_ACCOUNT_LIST = "https://www.stockhub.example/openAccountList.htm";
    public static final String URL_CHINA_INVS = "https://www.stockhub.example/chinaInvs.htm?action=redirect";
    public static final String URL_CHINA_INVS_ZHONG_TOU = "https://www.stockhub.example/chinaInvs.htm?action=redirect&type=zhong_tou";
    public static final String URL_SUBJECT_INFO = "https://www.stockhub.example/subjectInfo.htm";
    public static final String KEY_SUBJECT_UID = "subjectUid";
    /**
     * This evaluates to the subject info address followed by "?subjectUid=", ready for a uid to be
     * added.
     */
    public static final String URL_SUBJECT_INFO_WITH_UID = URL_SUBJECT_INFO + "?" + KEY_SUBJECT_UID + "=";
    public static final String URL_SJKH_MEJR = "https://open.broker-three.example/p/app";

    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    public static final String KEY_HREF = "href";
    public static final String STYLE_BOLD = "bold";
    /**
     * 股票
     */
    public static final String TYPE_STOCK = "stock";
    /** 文章 */
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_QUESTION = "question";
    public static final String TYPE_ANSWER = "answer";
    public static final String TYPE_USER = "user";
    public static final String TYPE_STUDIO = "studio";
    /** 优酷视频 */
    public static final String TYPE_YOUKU_VIDEO = "youku_video";
    /** 腾讯视频 */
    public static final String TYPE_TENCENT_VIDEO = "tencent_video";
    /** 优酷host */
    public static final String HOST_YOUKU = "youku.com";
    public static final String HOST_QQ = "qq.com";
    /** 其他视频 */
    public static final String TYPE_OTHER_VIDEO = "other_video";

    public static final String URL_HOME = "https://www.stockhub.example/";
    /**
     * The "androidNavigation" path has the same name as the screen forwarding class
     * NavigationActivity.
     */
    public static final String URL_ANDROID_NAVIGATION = "https://www.stockhub.example/androidNavigation";
    public static final String URL_EVENTS_CLICK = "https://www.stockhub.example/events?action=click";
    public static final String URL_JIEMIAN = "http://news.partner.example/";
    public static final String URL_WAP_INDEX = "https://www.stockhub.example/wapIndex.htm";
    public static final String URL_OPERATION_INDEX = "https://www.stockhub.example/operationIndex.htm";
    /**
     * Register and login add their action query straight after the host, with no path in between.
     */
    public static final String URL_REGISTER = "https://www.stockhub.example?action=register";
    public static final String URL_LOGIN = "https://www.stockhub.example?action=login";
    /**
     * Unlike the other addresses, logout uses the app's own URL scheme instead of https, so it is
     * meant to be caught inside the app.
     */
    public static final String URL_LOGOUT = "stockhubapp://www.stockhub.example?action=logout";
    public static final String URL_RANKING = "https://www.stockhub.example/WriterAction_rankingInit.htm";
    public static final String URL_INVESTMENT = "https://www.stockhub.example/investment.htm";

}
