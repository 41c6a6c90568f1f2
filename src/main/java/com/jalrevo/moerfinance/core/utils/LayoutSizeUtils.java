/*
 * Computes width and height pairs for views as wide as the screen. Height is derived from width at
 * a fixed 700:300 ratio or at a ratio the caller gives, and an optional dp margin can be removed
 * from both sides first.
 */
package com.jalrevo.moerfinance.core.utils;

import android.util.Pair;

import com.jalrevo.moerfinance.common.DisplayConfig;

public class LayoutSizeUtils {

    public static final int SIZE_180 = 180;
    public static final int SIZE_75 = 75;
    public static final int SIZE_29 = 29;
    public static final int DEFAULT_MARGIN = 12;

    public static Pair<Integer, Integer> getDefaultPairSize() {
        int width = DisplayConfig.screenWidth;
        int height = scaleBy700To300(width);
        return new Pair<>(width, height);
    }

    public static Pair<Integer, Integer> getPairSizeWithMargin(int marginDp) {
        // The margin is converted to pixels and subtracted once per side. If dpToPx(12) gives 36
        // on a 1080 px screen, the width is 1008 and the height 432.
        int width = DisplayConfig.screenWidth - (DisplayConfig.dpToPx(marginDp) * 2);
        int height = scaleBy700To300(width);
        return new Pair<>(width, height);
    }

    public static Pair<Integer, Integer> getDefaultMarginPairSize() {
        return getPairSizeWithMargin(DEFAULT_MARGIN);
    }

    public static Pair<Integer, Integer> getPairSizeForRatio(int widthRatio, int heightRatio) {
        int width = DisplayConfig.screenWidth;
        int height = scaleProportion(width, widthRatio, heightRatio);
        return new Pair<>(width, height);
    }

    public static int scaleBy700To300(int width) {
        // Uses float math, then truncates toward zero. For example, 1080 / 700 * 300 = 462.86,
        // which becomes 462.
        return (int) (width / 700F * 300);
    }

    public static int scaleProportion(int width, int widthRatio, int heightRatio) {
        // A zero widthRatio divides a float by zero, and the int cast then turns the resulting
        // infinity into Integer.MAX_VALUE for a positive width.
        return (int) (width / (float) widthRatio * heightRatio);
    }

}
