package com.jalrevo.moerfinance.core.utils;

import android.content.Context;

import java.util.Map;

/**
 * Records the user's actions with the app's statistics.
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        StatisticsUtils.onEvent(context, eventId);
    }

    public static void track(Context context, String eventId) {
        StatisticsUtils.onEvent(context, eventId);
    }

    public static void onEventValue(Context context, String eventId, String value) {
        StatisticsUtils.onEventWithValue(context, eventId, value);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        StatisticsUtils.onEventValue(context, eventId, params, value);
    }
}
