package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for the share SDK's context holder (not served by any registry): the application
 * context, set when the share SDK starts.
 */
public class ContextUtil {

    private static Context context;

    public static void setContext(Context value) {
        context = value.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
