/*
 * Holds shared constants for the player screen: adapter row types, an intent extra key, a URL
 * prefix, a mini-program path and the ids that IntradayPlayerActivity matches against theId to
 * choose a statistics event.
 */
package com.jalrevo.moerfinance.research.intradayplayer;

public class IntradayPlayerConstants {
    /**
     * Each type is also its adapter position, because getItemViewType returns the position.
     * VIEW_TYPE_COUNT is the item count, so it must stay one more than the last type.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_TRYING_READ = 1;
    public static final int VIEW_TYPE_INCOME_COUNT = 2;
    public static final int VIEW_TYPE_LATEST_ARTICLE = 3;
    public static final int VIEW_TYPE_FEEDBACK = 4;
    public static final int VIEW_TYPE_COUNT = 5;

    /**
     * IntradayPlayerActivity.shouldContinueLaunch reads the product id under this key.
     */
    public static final String EXTRA_PRODUCT_ID = "product_id";
    public static final String RESEARCH_DETAIL_URL_PREFIX = "https://www.research-portal.example/researchDetailData.json?id=";

    public static final String MINI_PROGRAM_HOME_PATH = "/pages/tabBar/index/index";

    /**
     * Matched against theId in IntradayPlayerActivity.initViews.
     */
    public static final String PRODUCT_ID_117521660 = "117521660";
    public static final String PRODUCT_ID_101000006 = "101000006";
    public static final String PRODUCT_ID_117749662 = "117749662";
    public static final String PRODUCT_ID_117558573 = "117558573";
    public static final String PRODUCT_ID_117521636 = "117521636";
    public static final String PRODUCT_ID_117749673 = "117749673";
    public static final String PRODUCT_ID_101000186 = "101000186";
    public static final String PRODUCT_ID_101000187 = "101000187";
    public static final String PRODUCT_ID_101000188 = "101000188";
}
