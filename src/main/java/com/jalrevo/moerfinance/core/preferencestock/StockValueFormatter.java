/*
 * Formats floats as text with two decimals and an optional unit suffix.
 */
package com.jalrevo.moerfinance.core.preferencestock;

import java.text.DecimalFormat;

/**
 * 个股资料中数值的显示：保留两位小数并加上单位（如“亿”“万”“%”）。
 */
public class StockValueFormatter {

    public static String formatAmount(float value, String unit) {
        return formatAmount(value, unit, false);
    }

    /**
     * With signed set, a positive value gets a leading "+".
     */
    public static String formatAmount(float value, String unit, boolean signed) {
        // The pattern always keeps one integer digit and exactly two decimals, so 0.5f gives
        // "0.50", and signed with unit "%" turns 1.234f into "+1.23%".
        String text = new DecimalFormat("#0.00").format(value);
        if (signed && value > 0) {
            text = "+" + text;
        }
        return unit == null ? text : text + unit;
    }
}
