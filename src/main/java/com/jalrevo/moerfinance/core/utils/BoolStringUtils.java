/*
 * Turns a flag string into a boolean. Only an exact, case-sensitive "true" or "Y" is accepted, and
 * null, empty or any other text gives false.
 */
package com.jalrevo.moerfinance.core.utils;

import android.text.TextUtils;

public class BoolStringUtils {

    public static boolean isAffirmative(String boolString) {
        if (TextUtils.isEmpty(boolString)) {
            return false;
        }
        return "true".equals(boolString) || "Y".equals(boolString);
    }

}
