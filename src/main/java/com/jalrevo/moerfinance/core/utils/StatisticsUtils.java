/*
 * Forwards analytics events to two sinks, the MobclickAgent SDK and StatisticsManager, and logs
 * each under the MoerClickAgent tag. Events can also arrive in an Intent with an event id and
 * optional value; handleEvent and onEventFromIntent read the same extras but send a value by
 * different routes.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrevo.statistics.StatisticsManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtils {
	
	public static final String EVENT_ID_KEY = "eventId";
	public static final String EVENT_VALUE_KEY = "eventValue";
	public static final String EVENT_INTENT_KEY = "event_intent";
	
	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
		StatisticsManager.getInstance().recordEvent(context, eventId);
		Logger.debug(TAG, "onEvent: " + eventId);
	}

	/**
	 * An event a web page asks for (an intent with the event id and, optionally, its value).
	 */
	public static void handleEvent(Context context, Intent intent) {
		String eventId = intent.getStringExtra(EVENT_ID_KEY);
		String eventValue = intent.getStringExtra(EVENT_VALUE_KEY);
		if (TextUtils.isEmpty(eventId)) {
			return;
		}
		// A value takes the numeric route, where MobclickAgent's count is the value parsed as a
		// number.
		if (TextUtils.isEmpty(eventValue)) {
			onEvent(context, eventId);
		} else {
			onEventValueString(context, eventId, eventValue);
		}
	}

	public static void onEventValue(Context context, String eventId,
			Map<String, String> map, int du) {
		MobclickAgent.onEventValue(context, eventId, map, du);

		// StatisticsManager gets the map entry for eventId when non-empty, otherwise du as text,
		// e.g. du 5 and no entry records "5".
		if (map == null) {
			StatisticsManager.getInstance().recordEventWithValue(context,
					eventId, String.valueOf(du));
		} else {
			String val = map.get(eventId);
			if (!TextUtils.isEmpty(val)) {
				StatisticsManager.getInstance().recordEventWithValue(context,
						eventId, val);
			} else {
				StatisticsManager.getInstance().recordEventWithValue(context,
						eventId, String.valueOf(du));
			}
		}
		Logger.debug(TAG, "onEventValue: " + eventId + "/" + du);
	}
	
	public static void onEventValueString(Context context, String eventId,
			String eventValue) {
		if (TextUtils.isEmpty(eventValue)) {
			return;
		}
		Map<String, String> m = new HashMap<String, String>();
		// A null id stops here, before anything is sent.
		if (eventId == null) {
			return;
		}
		m.put(eventId, eventValue);
		int value = 0;
		try {
			// Fractions are truncated, e.g. "12.7" counts 12; non-numeric text counts 0, yet the
			// map still carries the original string to both sinks.
			value = (int) Double.parseDouble(eventValue);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		onEventValue(context, eventId, m, value);
		Logger.debug(TAG, "onEventValue: " + eventId + "/" + value);
	}
	
	public static void onEventWithValue(Context context, String eventId,
			String eventValue) {
		StatisticsManager.getInstance().recordEventWithValue(context, eventId,
				eventValue);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(eventId, eventValue);
		// MobclickAgent always gets a count of 1 here; only StatisticsManager records the value
		// text.
		MobclickAgent.onEventValue(context, eventId, map, 1);
		Logger.debug(TAG, "onEventValue: " + eventId + "/" + eventValue);
	}
	
	public static void reportError(Context context, String error){
		MobclickAgent.reportError(context, error);
	}

	public static void onEventFromIntent(Context context, Intent intent) {
		String eventId = intent.getStringExtra(EVENT_ID_KEY);
		String eventValue = intent.getStringExtra(EVENT_VALUE_KEY);
		if (TextUtils.isEmpty(eventId)) {
			return;
		}
		// Unlike handleEvent, a value goes through onEventWithValue and is never parsed as a
		// number.
		if (!TextUtils.isEmpty(eventValue)) {
			onEventWithValue(context, eventId, eventValue);
		} else {
			onEvent(context, eventId);
		}
	}

	private static final String TAG = "MoerClickAgent";

}
