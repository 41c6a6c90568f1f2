package com.android.thinkive.framework.util;

import android.content.Context;

/**
 * Stand-in for the broker SDK's screen helper (not served by any registry): dp to pixels.
 */
public class ScreenUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
