/*
 * Holds the string codes reported for profile editing, the sign-up steps, preference editing,
 * stock detail and studio subscription, and each value is identical to its constant's name. The
 * config and constants packages subclass this class unchanged, so all three class names give the
 * same strings.
 */
package com.jalrevo.moerfinance.common;

/**
 * Statistics events of the register, profile, stock and studio screens; as in StatCodes, each
 * carries its own name as its code.
 */
public class StatisticsEvents {

    public static final String EDIT_INFO_AREAS_CONCERN = "EDIT_INFO_AREAS_CONCERN";
    public static final String EDIT_INFO_CITY = "EDIT_INFO_CITY";
    public static final String EDIT_INFO_COMPANY = "EDIT_INFO_COMPANY";
    public static final String EDIT_INFO_DESCRIPTION = "EDIT_INFO_DESCRIPTION";
    public static final String EDIT_INFO_JOB = "EDIT_INFO_JOB";
    public static final String EDIT_INFO_SEX = "EDIT_INFO_SEX";
    public static final String NEWSFLASH_DETAIL = "NEWSFLASH_DETAIL";
    public static final String PREFERENCE_EDIT_BACK = "PREFERENCE_EDIT_BACK";
    public static final String PREFERENCE_EDIT_SELECT_ALL = "PREFERENCE_EDIT_SELECT_ALL";
    public static final String REGISTER_PORTRAIT_CLICK = "REGISTER_PORTRAIT_CLICK";
    public static final String REGISTER_PORTRAIT_PAGE = "REGISTER_PORTRAIT_PAGE";
    /**
     * Each sign-up step has a PAGE, a SHOW and a SUBMIT code, plus one step-specific action
     * (REGISTER or NEXT); REGISTER_SUCCEED belongs to neither step.
     */
    public static final String REGISTER_STEP1_PAGE = "REGISTER_STEP1_PAGE";
    public static final String REGISTER_STEP1_REGISTER = "REGISTER_STEP1_REGISTER";
    public static final String REGISTER_STEP1_SHOW = "REGISTER_STEP1_SHOW";
    public static final String REGISTER_STEP1_SUBMIT = "REGISTER_STEP1_SUBMIT";
    public static final String REGISTER_STEP2_NEXT = "REGISTER_STEP2_NEXT";
    public static final String REGISTER_STEP2_PAGE = "REGISTER_STEP2_PAGE";
    public static final String REGISTER_STEP2_SHOW = "REGISTER_STEP2_SHOW";
    public static final String REGISTER_STEP2_SUBMIT = "REGISTER_STEP2_SUBMIT";
    public static final String REGISTER_SUCCEED = "REGISTER_SUCCEED";
    /**
     * Has the same value as AnalyticsEventIds.STOCK_DETAIL_ADD_PREFERENCE, so both constants
     * report one event.
     */
    public static final String STOCK_DETAIL_ADD_PREFERENCE = "STOCK_DETAIL_ADD_PREFERENCE";
    public static final String STOCK_DETAIL_OPEN = "STOCK_DETAIL_OPEN";
    public static final String STOCK_DETAIL_SEARCH = "STOCK_DETAIL_SEARCH";
    public static final String STUDIO_SUBSCRIBE_DETAIL = "STUDIO_SUBSCRIBE_DETAIL";
}
