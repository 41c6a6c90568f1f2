/*
 * String constants for tag names and literal tag fragments used when parsing and preprocessing
 * article HTML.
 */
package com.jalrevo.moerfinance.article.htmlParser;

public class HtmlTags {
    // something like this <customLabel></customLabel>
    public static String CUSTOM_LABEL_TAG = "customLabel";

    public static String ULTAG = "ul";

    public static String OLTAG = "ol";

    public static String DDTAG = "dd";

    public static String PREFIX_P_OPEN = "<p";

    public static String P_OPEN_TAG = "<p>";

    public static String P_CLOSE_TAG = "</p>";

    public static String LI_OPEN_TAG = "<li>";

    public static String LI_CLOSE_TAG = "</li>";

    public static String IMG_TAG_PREFIX = "<img";

    public static String IFRAME_OPEN_PREFIX = "<iframe";

    public static String IFRAME_CLOSE_TAG = "</iframe>";

    /** 引言格式 */
    public static String BLOCKQUOTE_OPEN_TAG = "<blockquote>";

    public static String BLOCKQUOTE_CLOSE_TAG = "</blockquote>";

    /**
     * Combined fragments: this gives "<li><p>", and the next gives "</li></p>".
     */
    public static String LI_P_OPEN_TAG = LI_OPEN_TAG + P_OPEN_TAG;

    public static String LI_P_CLOSE_TAG = LI_CLOSE_TAG + P_CLOSE_TAG;
}
