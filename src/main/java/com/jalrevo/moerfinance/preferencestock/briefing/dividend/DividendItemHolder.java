package com.jalrevo.moerfinance.preferencestock.briefing.dividend;

import android.widget.TextView;

/**
 * Caches the three text cells of one dividend row so both dividend pages can skip repeated view
 * lookups.
 */
public class DividendItemHolder {
    TextView leftText;
    TextView middleText;
    TextView rightText;
}
