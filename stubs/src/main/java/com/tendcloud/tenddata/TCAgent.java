package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the second analytics SDK (not served by any registry): page visits go to the log.
 */
public class TCAgent {

    private static final String TAG = "TCAgent";

    private static boolean reportUncaughtExceptions;

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void setReportUncaughtExceptions(boolean report) {
        // This stub stores the setting and never reads it. TalkingData's agent then reports
        // uncaught exceptions.
        reportUncaughtExceptions = report;
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }
}
