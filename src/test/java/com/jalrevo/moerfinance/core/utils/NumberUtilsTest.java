/*
 * Checks NumberUtils' duration text and its number checks.
 */
package com.jalrevo.moerfinance.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumberUtilsTest {

    @Test
    public void formatDurationSplitsHoursMinutesSecondsAndSkipsZeroParts() {
        // 3725 s = 3600 + 2 × 60 + 5; a zero part is left out, so 3600 gives only 1小时, and
        // non-numeric input gives "".
        assertEquals("1小时2分钟5秒", NumberUtils.formatDuration("3725"));
        assertEquals("1小时", NumberUtils.formatDuration("3600"));
        assertEquals("", NumberUtils.formatDuration("abc"));
    }

    @Test
    public void decimalWithTrailingDotIsRejected() {
        // A trailing dot is not a decimal, and neither is the empty string.
        assertFalse(NumberUtils.isDecimal("12."));
        assertTrue(NumberUtils.isNumeric("12.5"));
        assertFalse(NumberUtils.isDecimal(""));
    }
}
