/*
 * Checks verification code strings by length alone: exactly six characters, or at least six. Empty
 * or null input fails both checks.
 */
package com.jalrevo.moerfinance.core.utils;

import android.text.TextUtils;

/**
 * 验证码长度校验
 */
public class CodeLengthValidator {

    public static boolean isSixDigits(String code){
        if (!TextUtils.isEmpty(code) && code.length() == 6) {
            return true;
        }
        return false;
    }

    public static boolean hasAtLeastSixChars(String code){
        if (!TextUtils.isEmpty(code) && code.length() >= 6) {
            return true;
        }
        return false;
    }
}
