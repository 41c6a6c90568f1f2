/*
 * Accepts a user name only when it is non-empty and at most 16 characters long.
 */
package com.jalrevo.moerfinance.core.utils;

import android.text.TextUtils;

public class NameLengthUtil {
    public static final int MAX_LENGTH = 16;
    public static boolean isWithinMaxLength(String userName) {
        if(TextUtils.isEmpty(userName)) return false;
        return userName.length() <= MAX_LENGTH;
    }
}
