/*
 * Shared codes for the commentary module: form field values, key names, tab indexes, sort modes,
 * levels and result codes. String codes are compared with equals; for example, Brief.setTags
 * checks tag object types against TAG_QA and TAG_OTHER.
 */
package com.jalrevo.moerfinance.core.commentary;

public class CommentaryConstants {//评论相关常量
    public static final String ACTION_REMOVE = "2";
    public static final String BRIEF_TYPE_ANALYSIS = "102";
    public static final String BRIEF_TYPE_NEWS = "103";
    public static final String BRIEF_TYPE_REVIEW = "101";

    public static final String REPORT_TYPE_OTHER = "2";
    public static final String FORECAST_TIME_KEY = "forecastTime";
    public static final String FORECAST_STATE_KEY = "forecastState";
    public static final String FORECAST_POSITION_KEY = "forecastPosition";
    public static final String DP_DETAIL_URL = "https://www.moer.cn/dp/showDpDetails.htm";
    /**
     * The brief id is appended directly after "briefId=", with no encoding applied here.
     */
    public static final String DP_DETAIL_URL_WITH_ID = "https://www.moer.cn/dp/showDpDetails.htm?briefId=";
    /**
     * Same text as the is_voteBrief form field of CommentaryApi.publishCommentary.
     */
    public static final String VOTE_BRIEF_KEY = "is_voteBrief";
    public static final String VOTE_FLAG_ON = "1";


    public static final String VOTE_NO = "0";
    public static final String VOTE_YES = "1";

    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MID = 1;
    public static final int LEVEL_HIGH = 2;
    public static final int LEVEL_TOP = 3;


    /**
     * Compared with CommentaryLink.getObjectType in Brief.setTags; only the first tag of each of
     * these two types gets a marker.
     */
    public static final String TAG_QA = "qa";
    public static final String TAG_OTHER = "other";

    /**
     * Not final, so the RESULT_CODE values are fixed once at class initialisation. Each code is
     * the base with its low bits set, e.g. RESULT_CODE_3 = 0x10110000 | 3 = 0x10110003.
     */
    private static int BASE_FLAGS = 0x10110000;
    public static final int RESULT_CODE_1 = BASE_FLAGS | 1;
    public static final int RESULT_CODE_2 = BASE_FLAGS | 2;
    public static final int RESULT_CODE_3 = BASE_FLAGS | 3;
    public static final int RESULT_CODE_4 = BASE_FLAGS | 4;
    public static final int RESULT_CODE_5 = BASE_FLAGS | 5;

    public static final int SORT_DEFAULT = 0;
    public static final int SORT_TIME = 1;
    public static final int SORT_HOT = 2;

    public static final String MARKET_STATUS_KEY = "market_status";
    public static final String COMMENTARY_ID_KEY = "commentaryId";
    public static final String STATUS_CLOSED = "0";
    public static final String STATUS_OPEN = "1";
    public static final String STATUS_PENDING = "2";
    /**
     * Same text as the is_bullish form field of CommentaryApi.publishCommentary.
     */
    public static final String BULLISH_KEY = "is_bullish";
    public static final String BULLISH_NO = "0";
    public static final String BULLISH_YES = "1";
    public static final String BULLISH_NEUTRAL = "2";
    public static final int TAB_COMMENT = 3;
    public static final int TAB_BRIEF = 2;
    public static final int TAB_QA = 1;
    public static final int TAB_ALL = 0;
    public static final int TAB_FOLLOW = 4;
    public static final String TOPIC_ID_KEY = "topic_id";
    public static final String TOPIC_NAME_KEY = "topic_name";
    public static final String TOPIC_TEXT_KEY = "topic_text";
    public static final String PREFIX_100 = "100_";
    public static final String PREFIX_101 = "101_";
    public static final String ACTION_LIKE = "1";
}
