/*
 * Classifies a stock code as an A-share code, the HSI code or one of three US index codes, using
 * static, stateless tests.
 */
package com.jalrevo.moerfinance.core.preferencestock;

/**
 * 根据股票代码判断市场：A 股为六位数字（可带 sh/sz 前缀），恒生指数为 HSI，美股指数为 .DJI、.IXIC、.INX。
 */
public class StockCodeChecker {

    private static final String[] US_INDEX_CODES = {".DJI", ".IXIC", ".INX"};

    public static boolean isAShareCode(String code) {
        if (code == null) {
            return false;
        }
        // A leading sh or sz is stripped in any case, so "SH600000" and "600000" pass while
        // "sz12345" fails on five digits; null returns false above.
        String digits = code.toLowerCase().startsWith("sh") || code.toLowerCase().startsWith("sz") ? code.substring(2) : code;
        return digits.matches("\\d{6}");
    }

    public static boolean isHsiCode(String code) {
        return "HSI".equalsIgnoreCase(code);
    }

    public static boolean isUsIndexCode(String code) {
        for (String index : US_INDEX_CODES) {
            if (index.equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }
}
