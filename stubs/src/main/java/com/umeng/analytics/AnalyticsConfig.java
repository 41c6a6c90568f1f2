package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's settings (not served by any registry): keeps what it is given.
 */
public class AnalyticsConfig {

    private static String appKey;
    private static String channel;
    private static boolean encrypt;

    public static void setAppkey(Context context, String key) {
        appKey = key;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    /**
     * This stub keeps the setting but nothing reads it. Umeng's SDK then encrypts the logs it
     * sends.
     */
    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}
