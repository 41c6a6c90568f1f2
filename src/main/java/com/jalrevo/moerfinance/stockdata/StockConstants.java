/*
 * Gathers shared constants for stock lists: storage keys, stock-type codes, sort rules, chart and
 * load types, flags, pixel layout sizes and service addresses.
 */
package com.jalrevo.moerfinance.stockdata;

import com.jalrevo.moerfinance.common.DisplayConfig;

public interface StockConstants {

    String DEFAULT_GROUP_ID = "0";

    String KEY_GROUP_ID  = "group_id";
    String KEY_STOCK_CODE = "stock_code";
    String KEY_STOCK_NAME = "stock_name";
    String KEY_STOCK_TYPE = "stock_type";
    String KEY_STOCK_ORDER = "stock_order";

    /** 用于排序*/
    String SORT_FIELD_CHANGE_PERCENT = "ChangePercent";
    /**
     * Stock types are ints 0 to 3 and use the same digits as the FINANCE_INFO_TYPE strings, so
     * String.valueOf(STOCK_TYPE_FUND) equals FINANCE_INFO_TYPE_FUND.
     */
    int STOCK_TYPE_STOCK = 0;
    int STOCK_TYPE_INDEX = 1;
    int STOCK_TYPE_FUND = 2;
    int STOCK_TYPE_BLOCK = 3;
    String FLAG_YES = "1";
    String MONTHS_ONE = "1";
    String MONTHS_TWELVE =  "12";
    String MONTHS_SIX =  "6";
    String MONTHS_THREE =  "3";
    String MONTHS_NINE =  "9";

    /** 表示排序规则*/
    int SORT_RULE_DEFAULT = 0;
    /**
     * The rules are 0, 1 and 3, so code that checks a rule should compare against these constants,
     * since 2 is not one of them.
     */
    int SORT_RULE_DESCENDING = 1;
    int SORT_RULE_ASCENDING = 3;

    /**
     * PRICE_UP, TREND_UP and FLAG_YES are all "1", so a bare string cannot tell which of these
     * families it belongs to.
     */
    String PRICE_UP = "1";
    String PRICE_DOWN = "2";

    float ALPHA_FULL = 1.0f;
    float ALPHA_HALF = 0.5f;

    /**
     * Interface fields are static and final, so each dpToPx call runs once, when the interface is
     * first initialized, and the pixel value does not change afterward.
     */
    float itemHeight = DisplayConfig.dpToPx(50.0f);
    float rowHeight = DisplayConfig.dpToPx(41.0f);
    float DIMEN_4DP = DisplayConfig.dpToPx(4.0f);
    float tinyGap = DisplayConfig.dpToPx(3.0f);
    float buttonSize = DisplayConfig.dpToPx(40.0f);
    float iconSize = DisplayConfig.dpToPx(16.0f);
    float smallGap = DisplayConfig.dpToPx(5.0f);
    String TRADING_STATUS_TRADING = "交易中";
    String FLAG_NO = "0";

    String STOCK_CODE_URL = "https://www.finance.example/stockcode.htm?code=";

    String STOCK_INFO_URL = "https://www.finance.example/stockInfo";
    /**
     * Its single %s placeholder is meant to be filled by String.format.
     */
    String STOCK_INFO_URL_FORMAT = "https://www.finance.example/stockInfo/%s.htm";

    String TREND_UP = "1";
    String TREND_DOWN = "2";
    String PERCENT_SIGN = "%";
    String PLUS_SIGN = "+";
    /*分时图*/
    int CHART_TYPE_MINUTE = 1;
    /*五日图*/
    int CHART_TYPE_FIVE_DAY = 2;
    /*日K*/
    int CHART_TYPE_DAY_K = 3;
    /*月K*/
    int CHART_TYPE_MONTH_K = 4;
    int LOAD_TYPE_INIT = 1;
    int LOAD_TYPE_REFRESH = 2;
    int LOAD_TYPE_MORE = 3;
    String STOCK_TAPE_URL = "https://www.finance.example/stockTape.htm";
    //获取行情类型
    String KEY_FINANCE_INFO_TYPE = "finance_info_type";
    String FINANCE_INFO_TYPE_STOCK = "0";
    String FINANCE_INFO_TYPE_INDEX = "1";
    /**基金*/
    String FINANCE_INFO_TYPE_FUND = "2";
    String FINANCE_INFO_TYPE_BLOCK = "3";
}
