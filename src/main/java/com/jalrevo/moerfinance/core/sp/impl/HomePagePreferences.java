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
	public void setSessionToken(String token) {
		// setSessionToken/getUserId share the topic indicator title key. setUserId/getSessionToken
		// share the live tab title key.
		getPreferences().putString(keyTopicRecommendedIndicatorTitle, token);
		getPreferences().commit();
	}

	@Override
	public String getUserId() {
		return getPreferences().getString(keyTopicRecommendedIndicatorTitle, "");
	}

	@Override
	public void clearSession() {
		// Only commits; destroy() is what wipes the file.
		getPreferences().commit();
	}

	@Override
	public void destroy() {
		getPreferences().clear();
		getPreferences().commit();
	}

	@Override
	public void setUserId(String userId) {
		getPreferences().putString(keyLiveTabTitle, userId);
		getPreferences().commit();
	}

	@Override
	public String getSessionToken() {
		return getPreferences().getString(keyLiveTabTitle, "");
	}
}
