/*
 * Checks NumberFormatUtil's scaling of amounts to Chinese units and DateUtils' parsing, fixed
 * formats and relative list times.
 */
package com.jalrevo.moerfinance.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Date;

/**
 * The number, price and date rules the lists and quotes show their values with.
 */
public class FormattingRulesTest {

    private static final long MINUTE = 60 * 1000L;

    @Test
    public void amountsGetTheirUnit() {
        assertEquals("9999", NumberFormatUtil.formatAmount("9999"));
        // 123456 / 10,000 = 12.3456, rounded to two decimals with the unit 万; 9999 is below 10,000
        // and stays as given.
        assertEquals("12.35万", NumberFormatUtil.formatAmount("123456"));
        assertEquals("1.23百万", NumberFormatUtil.formatAmount("1234567"));
        // Each unit takes its own divisor: 250,000,000 / 10,000,000 = 25.00千万 and 1,500,000,000 /
        // 100,000,000 = 15.00亿.
        assertEquals("25.00千万", NumberFormatUtil.formatAmount("250000000"));
        assertEquals("15.00亿", NumberFormatUtil.formatAmount("1500000000"));
    }

    @Test
    public void signedAmountsKeepOneSign() {
        // The sign is kept once in front of the scaled value: 123,456,789 / 100,000,000 gives
        // -1.23亿.
        assertEquals("-1.23亿", NumberFormatUtil.formatSignedAmount("-123456789"));
        assertEquals("-12.00万", NumberFormatUtil.formatSignedAmount("-120000"));
        assertEquals("-5", NumberFormatUtil.formatSignedAmount("-5"));
        assertEquals("5", NumberFormatUtil.formatSignedAmount("5"));
    }

    @Test
    public void datesReadAndShow() {
        Date date = DateUtils.parse("2026-03-04 05:06:07", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2026-03-04 05:06", DateUtils.format(date));
        assertEquals("2026-03-04", DateUtils.formatDate(date));
        assertEquals("03月04日", DateUtils.format(date.getTime(), "MM月dd日"));
        // Text that does not fit the pattern yields null, and a null date formats as "".
        assertNull(DateUtils.parse("4 March", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("", DateUtils.formatTime(null));
    }

    @Test
    public void listTimesTellHowLongAgo() {
        // now is read once, so every offset below is measured from the same instant.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.formatTime(new Date(now - 10 * 1000L)));
        assertEquals("5分钟前", DateUtils.formatTime(new Date(now - 5 * MINUTE)));
        // A time this far back shows as its date alone.
        assertEquals("2025-01-02", DateUtils.formatTime(DateUtils.parse("2025-01-02 10:00", "yyyy-MM-dd HH:mm")));
        assertEquals(DateUtils.format(now, "HH:mm"), DateUtils.formatChatTime(new Date(now)));
    }
}
