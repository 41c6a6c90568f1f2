/*
 * Stores strings under integer slots in the "RankingPreferences" file, keyed by the decimal form
 * of the index. putString commits each write, getString returns null for an empty slot, and
 * clear() wipes every slot and commits.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.PreferenceStore2;

public class RankingPreferences extends BasePreferences implements
		PreferenceStore2 {

	public RankingPreferences(Context context) {
		super(context);
	}

	@Override
	public void putString(int index, String value) {
		getPreferences().putString(keyForIndex(index), value);
		getPreferences().commit();
	}

	@Override
	public void clear() {
		getPreferences().clear();
		getPreferences().commit();
	}

	@Override
	public String getString(int index) {
		return getPreferences().getString(keyForIndex(index), null);
	}

	private String keyForIndex(int index) {
		// Index 3 maps to key "3"; a negative index maps the same way, e.g. -1 to "-1".
		return String.valueOf(index);
	}

	@Override
	public String getPreferenceName() {
		return "RankingPreferences";
	}
}
