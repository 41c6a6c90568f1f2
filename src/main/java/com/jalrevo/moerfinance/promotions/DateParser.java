/*
 * Parses a date string into epoch milliseconds with SimpleDateFormat, using a default
 * year-month-day time pattern when the format is empty or null.
 */
package com.jalrevo.moerfinance.promotions;

import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateParser {

    public static long parseToMillis(String date, String format) {
        if (TextViewUtils.isEmptyOrNull(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat(format);
        try {
            return timeFormat.parse(date).getTime();
        } catch (ParseException e) {
            // An unparseable date gives the current moment instead of throwing.
            return System.currentTimeMillis();
        }
    }
}
