/*
 * Groups String constants: tab_type as a key name, five tab_type_ values, and the three digit
 * strings "0", "1" and "2".
 */
package com.jalrevo.moerfinance.i.masterstock;

public interface TabTypes {

    String TAB_TYPE_KEY = "tab_type";

    String TAB_TYPE_POPULARITY = "tab_type_popularity";

    String TAB_TYPE_FANS = "tab_type_fans";

    String TAB_TYPE_WEEK = "tab_type_week";

    String TAB_TYPE_MONTH = "tab_type_month";

    String TAB_TYPE_QUARTER = "tab_type_quarter";

    String TAB_VALUE_ZERO = "0";

    String TAB_VALUE_ONE = "1";

    String TAB_VALUE_TWO = "2";
}
