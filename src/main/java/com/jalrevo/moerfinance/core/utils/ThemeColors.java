/*
 * Colour ints read directly from code; HIGHLIGHT and PRICE_COLOR hold the same value but are
 * separate fields, so changing one leaves the other as it is.
 */
package com.jalrevo.moerfinance.core.utils;

/**
 * Colour values of the app theme used from code (sizes and screen metrics are in DisplayConfig).
 */
public class ThemeColors {

    /**
     * The status bar over a screen with a title bar.
     */
    public static final int statusBarColor = 0xFFFFFFFF;

    /**
     * Text that asks for attention, e.g. a rule the input does not meet yet.
     */
    public static final int HIGHLIGHT = 0xFFE03C3C;

    /**
     * Text in its resting state.
     */
    public static final int NORMAL = 0xFF999999;

    public static final int PRICE_COLOR = 0xFFE03C3C;
}
