/*
 * Persists two display titles as strings in the "HomePagePreferences" file through the
 * BasePreferences editor: one for the recommended-topic indicator and one for the live tab. Each
 * setter writes and commits in one call. Each getter returns an empty string when its key is
 * unset, and clear() wipes both keys and commits.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.SessionStore;

public class HomePagePreferences extends BasePreferences implements
		SessionStore {

	public final static String preferencesName = "HomePagePreferences";
	public final static String keyTopicRecommendedIndicatorTitle = "topicRecommendedIndicatorTitle";
	public final static String keyLiveTabTitle = "liveTabTitle";

	public HomePagePreferences(Context context) {
		super(context);
	}

	@Override
	public String getPreferenceName() {
		return preferencesName;
	}

	@Override
	public void setTopicRecommendedIndicatorTitle(String title) {
		getPreferences().putString(keyTopicRecommendedIndicatorTitle, title);
		getPreferences().commit();
	}

	@Override
	public String getTopicRecommendedIndicatorTitle() {
		// Returns an empty string, not null, when the title was never set or after clear(), so
		// callers can test with isEmpty and need no null check.
		return getPreferences().getString(keyTopicRecommendedIndicatorTitle, "");
	}

	@Override
	public void commit() {
		// Only commits; clear() is what wipes the file.
		getPreferences().commit();
	}

	@Override
	public void clear() {
		getPreferences().clear();
		getPreferences().commit();
	}

	@Override
	public void setLiveTabTitle(String title) {
		getPreferences().putString(keyLiveTabTitle, title);
		getPreferences().commit();
	}

	@Override
	public String getLiveTabTitle() {
		// Same empty-string fallback as the indicator title when nothing is stored.
		return getPreferences().getString(keyLiveTabTitle, "");
	}
}
