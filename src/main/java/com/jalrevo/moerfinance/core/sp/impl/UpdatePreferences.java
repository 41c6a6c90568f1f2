/*
 * Caches one string token under "key_ignore_md5" in the "UpdatePreferences" file. cache() writes
 * and commits it, and getCached() returns it, or an empty string when nothing is stored.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.CacheStore;

public class UpdatePreferences extends BasePreferences implements CacheStore {

	public final static String preferencesName = "UpdatePreferences";
	private final static String keyIgnoreMd5 = "key_ignore_md5";

	private final static String keyQuestionDescription = "question_description";
	private final static String keyQuestionRelatedStock = "question_relatedStock";
	private final static String keyQuestionTopicId = "question_topicId";
	private final static String keyQuestionIsAnonymous = "question_isAnonymous";

	@Override
	public String getPreferenceName() {
		return preferencesName;
	}

	public UpdatePreferences(Context context) {
		super(context);
	}

	@Override
	public void cache(String token) {
		// Each call replaces the previous token, so only the latest one is kept.
		getPreferences().putString(keyIgnoreMd5, token);
		getPreferences().commit();
	}

	@Override
	public String getCached() {
		// Returns an empty string when nothing has been cached yet.
		return getPreferences().getString(keyIgnoreMd5, "");
	}

	@Override
	public void commit() {
		getPreferences().commit();
	}

}
