/*
 * Shared constants for the monitoring screens. INDEX_0 and INDEX_1 are row positions and view
 * types in MonitorView. The *_KEY strings name Intent extras read by MonitorDetailActivity or put
 * by the instruction page. The GAINS_TYPE_ values go under GAINS_TYPE_KEY. SUBSCRIBE_CODE holds
 * the same string the presenter passes literally to doOrCancelCollect.
 */
package com.jalrevo.moerfinance.research.monitoring;

public class MonitorConstants {
    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    public static final int INDEX_4  = 4;
    public static final int INDEX_5  = 5;

    public static final String VALUE_1 = "1";
    public static final String VALUE_5 = "5";
    public static final String VALUE_20 = "20";
    public static final String SUBSCRIBE_CODE = "41";

    /**
     * 盈利详情类型
     */
    public static final String  GAINS_TYPE_KEY = "GAINS_TYPE";
    public static final String  GAINS_TITLE_KEY = "GAINS_TITLE";
    public static final String  COMMODITY_NAME_KEY = "COMMODITY_NAME";
    public static final String  COMMODITY_ID_KEY = "COMMODITY_ID";
    public static final String  COMMODITY_CODE_KEY = "COMMODITY_CODE";

    public static final String GAINS_TYPE_1 = "1"; //  今日商品价格排行
    public static final String GAINS_TYPE_2 = "2";
    public static final String GAINS_TYPE_3 = "3";
    public static final String GAINS_TYPE_4 = "4";



}
