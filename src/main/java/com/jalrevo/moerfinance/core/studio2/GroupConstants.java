/*
 * Holds shared string keys, numeric flag values, paging limits and subscription durations for the
 * group screens, as constants with no behaviour.
 */
package com.jalrevo.moerfinance.core.studio2;

public class GroupConstants {
    public static final String BUNDLE_KEY = "bundle";
    public static final String GROUP_NAME_KEY = "groupName";
    public static final String GROUP_PORTRAIT_KEY = "groupPortrait";
    public static final String GROUP_DESCRIPTION_KEY = "groupDescription";
    public static final String GROUP_CONDITION_KEY = "groupCondition";
    public static final String WEEK_PRICE_KEY = "aWeekPrice";
    public static final String MONTH_PRICE_KEY = "aMonthPrice";
    public static final String THREE_MONTHS_PRICE_KEY = "threeMonthsPrice";
    public static final String YEAR_PRICE_KEY = "aYearPrice";

    public static final String VALUE_ZERO = "0";
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";
    public static final String VALUE_MINUS_ONE = "-1";

    /**
     * DEFAULT_LIMIT of 210 lies within the range of MIN_LIMIT to MAX_LIMIT, 10 to 999.
     */
    public static final int PAGE_START = 2;
    public static final int DEFAULT_LIMIT = 210;
    public static final int MIN_LIMIT = 10;
    public static final int MAX_LIMIT = 999;

    /**
     * Durations are day counts kept as strings, one for each price key above; three months is
     * three times the 31-day month, giving 93.
     */
    public static final String DURATION_WEEK = "7";
    public static final String DURATION_MONTH = "31";
    public static final String DURATION_THREE_MONTHS = "93";
    public static final String DURATION_YEAR = "365";
}
