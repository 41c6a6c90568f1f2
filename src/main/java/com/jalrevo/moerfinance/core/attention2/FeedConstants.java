/*
 * Holds shared string and int constants for feed items. The three TYPE_ codes are the objtype
 * values that AttentionParser.filterParsedPreferenceStocks checks; an element with any other
 * objtype is not added there.
 */
package com.jalrevo.moerfinance.core.attention2;

public class FeedConstants {

    public static final String TYPE_ARTICLE = "2";
    public static final String TYPE_QA = "5";
    public static final String TYPE_COMMENTARY = "10";

    public static final String ARTICLE_PREVIEW = "article_preview";

    public static final String OUTBOX = "outbox";

    public static final String FLAG_YES = "1";

    public static final String TYPE_EMPTY = "type_empty";

    public static final String TYPE_DIVIDER = "type_divider";

    public static final String TYPE_USER_SERVICES = "type_user_services";

    public static final String STATE_ON = "1";
    public static final String STATE_OFF = "2";

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
}
