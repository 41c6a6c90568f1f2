/*
 * Gathers fixed values the camp code shares: free and paid type codes, keys for passing tutorial,
 * camp and writer ids, the "1" and "0" flag strings, camp page addresses, view-type codes with
 * image as the default, and string state codes.
 */
package com.jalrevo.moerfinance.core.camp;

public class CampConstants {

    public static final int TYPE_FREE = 0;
    public static final int TYPE_PAID = 1;

    public static final String TUTORIAL_ID_KEY = "tutorial_id";
    public static final String CAMP_ID_KEY = "camp_id";
    public static final String TUTORIAL_WRITER_ID_KEY = "tutorial_writer_id";

    public static final String FLAG_TRUE = "1";
    public static final String FLAG_FALSE = "0";

    /**
     * Each page address below is BASE_URL plus a path ending in "=", so the caller appends the
     * camp id or article id directly, as in CAMP_INDEX_URL + campId.
     */
    public static final String BASE_URL = "https://www.camp-site.example/";
    /** 训练营详情 */
    public static final String CAMP_INTRODUCTION_URL = BASE_URL + "campIntroduction_introduction.htm?campId=";
    /** 训练营正文 */
    public static final String CAMP_CONTENT_URL = BASE_URL + "campIntroduction_content.htm?articleId=";
    /** 训练营目录 */
    public static final String CAMP_INDEX_URL = BASE_URL + "campIntroduction_index.htm?campId=";

    public static final int VIEW_TYPE_TEXT = 0;
    public static final int VIEW_TYPE_IMAGE = 1;
    public static final int VIEW_TYPE_VIDEO = 2;
    public static final int DEFAULT_VIEW_TYPE = VIEW_TYPE_IMAGE;

    public static final String CAMP_TYPE_CODE = "6";
    /**
     * Names ending in B to G repeat an earlier value, so several of these constants compare equal
     * as strings.
     */
    public static final String STATE_ONE = "1";
    public static final String STATE_ONE_B = "1";
    public static final String STATE_ONE_C = "1";
    public static final String STATE_ZERO = "0";
    public static final String STATE_TWO = "2";
    public static final String STATE_ONE_D = "1";
    public static final String STATE_TWO_B = "2";
    public static final String STATE_ZERO_B = "0";
    public static final String STATE_ONE_E = "1";
    public static final String STATE_ONE_F = "1";
    public static final String STATE_ZERO_C = "0";
    public static final String STATE_ONE_G = "1";
}
