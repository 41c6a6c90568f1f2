package com.android.thinkive.framework.util;

/**
 * Stand-in for the broker SDK's log (not served by any registry): writes to Android's log under
 * the SDK's tag.
 */
public class Log {

    private static final String TAG = "thinkive";

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void i(String message) {
        android.util.Log.i(TAG, message);
    }
}
