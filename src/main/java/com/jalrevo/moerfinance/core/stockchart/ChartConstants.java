/*
 * Holds the shared constants of the stock chart package: label and point counts, adjustment and
 * indicator keys, an on/off flag pair, status codes and indicator periods. Every member is a
 * static final value, and nothing here is computed.
 */
package com.jalrevo.moerfinance.core.stockchart;

public class ChartConstants {
    public static final int SHORT_LABEL_COUNT = 35;
    public static final int MEDIUM_LABEL_COUNT = 40;
    public static final int TIMELINE_POINTS_PER_DAY = 241;
    public static final int TIMELINE_POINTS_LONG = 332;
    public static final int TRADING_MINUTES_PER_DAY = 390;
    public static final int HALF_VISIBLE_POINTS = 125;
    public static final int EXTENDED_VISIBLE_POINTS = 175;
    public static final int MAX_VISIBLE_POINTS = 200;

    /**
     * These are the price adjustment keys; note that the key for no adjustment is the text normal,
     * not none.
     */
    public static final String ADJUST_BEFORE = "before";
    public static final String ADJUST_NONE = "normal";
    public static final String ADJUST_AFTER = "after";

    public static final String INDICATOR_MA = "ma";
    public static final String INDICATOR_BOLL = "boll";

    public static final int FLAG_ENABLED = 1;
    public static final int FLAG_DISABLED = 0;

    public static final String EMPTY_TYPE = "type_empty";

    /**
     * StockItem.applyStatusCode compares codes against these with equals: "1" sets highlighted and
     * "2" sets limit-up, while any other string, null included, changes nothing.
     */
    public static final String STATUS_CODE_ONE = "1";
    public static final String STATUS_CODE_TWO = "2";

    /**
     * The moving-average periods ascend 5, 10, 20, 30, the same numbers that name the four MA
     * entry lists in ChartData.
     */
    public static final int MA_PERIOD_SHORT = 5;
    public static final int MA_PERIOD_MEDIUM = 10;
    public static final int MA_PERIOD_LONG = 20;
    public static final int MA_PERIOD_LONGEST = 30;

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int SUBTYPE_ONE = 1;
    public static final int SUBTYPE_TWO = 2;
    public static final int SUBTYPE_THREE = 3;

    public static final int BOLL_PERIOD = 20;
    public static final int MACD_SHORT_PERIOD = 6;
    public static final int MACD_LONG_PERIOD = 12;
    public static final int MACD_SIGNAL_PERIOD = 24;
    public static final int PERIOD_10 = 10;
    public static final int PERIOD_6_B = 6;
    public static final int RSI_PERIOD = 14;
    public static final int KDJ_PERIOD = 6;
    public static final int ROC_PERIOD = 6;
    public static final int ROC_PERIOD_LONG = 12;
    public static final int PERIOD_24_B = 24;
    public static final int PERIOD_10_B = 10;
    public static final String DEFAULT_CODE_ONE = "1";
    public static final String DEFAULT_CODE_FIVE = "5";
    /**
     * These are floats but ChartData.fillLabels casts them to int, giving 80 label slots in
     * landscape and 50 in portrait; both are whole numbers, so the cast loses nothing.
     */
    public static final float LABEL_COUNT_LARGE = 80.0f;
    public static final float LABEL_COUNT_SMALL = 50.0f;
    public static final int VISIBLE_BARS_DEFAULT = 25;
}
