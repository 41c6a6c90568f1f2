/*
 * Format-only checks by regular expression; null is rejected before matching, and no server is
 * asked.
 */
package com.jalrevo.moerfinance.core.utils;

import java.util.regex.Pattern;

/**
 * Checks of a login account: a mainland mobile number or an email address.
 */
public class ValidateUtils {

    /**
     * A 1 followed by exactly ten digits, 11 in all: "12345678901" passes, while the ten-digit
     * "1234567890" fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
