/*
 * Holds the intent key for the source id, string type codes, "1"/"0" flag values and a page URL
 * for the board-secretary screens.
 */
package com.jalrevo.moerfinance.research.boardsecretarydiggold;

public class BoardSecretaryDigGoldConstants {
    /**
     * 页面接收的参数key
     */
    public static final String EXTRA_SOURCE_ID = "sourceId";

    public static final String TYPE_FIRST = "1";
    public static final String TYPE_SECOND = "2";
    public static final String TYPE_THIRD = "3";
    public static final String FLAG_ON = "1";
    public static final String FLAG_OFF = "0";
    public static final String URL_SECRETARY_PAGE = "https://www.finance.example/secretary.htm";

}
