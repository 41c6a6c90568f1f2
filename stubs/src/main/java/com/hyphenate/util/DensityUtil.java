/*
 * Stand-in for the chat SDK's (com.hyphenate, not served) display helper: dp to pixels on the
 * running device's density. Only the member the app calls.
 */
package com.hyphenate.util;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
