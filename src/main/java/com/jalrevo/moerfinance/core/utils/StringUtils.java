/*
 * A null-safe empty check for any CharSequence; text made only of whitespace does not count as
 * empty.
 */
package com.jalrevo.moerfinance.core.utils;

public class StringUtils {

    /**
     * True for null and for text without characters.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
