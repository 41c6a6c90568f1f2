package com.jalrevo.moerfinance.core.utils;

import com.jalrevo.moerfinance.R;

/**
 * Status bar settings shared by the screens.
 */
public class StatusBarUtils {

    /**
     * Colour resource of the status bar over a screen with the default (white) top bar.
     */
    public static final int DEFAULT_STATUS_BAR_COLOR = R.color.top_bar_background;
}
