/*
 * Stores numeric values under caller-chosen keys in the "StudioDescShowStatePre" file. putLong,
 * putInt and remove each commit right away through commit(). getLong and getInt return 0 for a
 * missing key, and getAll exposes every stored entry.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.NumberStore;

import java.util.Map;

public class StudioDescShowStatePreferences extends BasePreferences implements
		NumberStore {

	public final static String preferencesName = "StudioDescShowStatePre";
	
	public StudioDescShowStatePreferences(Context context) {
		super(context);
	}

	@Override
	public String getPreferenceName() {
		return preferencesName;
	}

	@Override
	public void commit() {
		// Each write below calls commit(), so every change is persisted
		// immediately.
		getPreferences().commit();
	}

	@Override
	public void apply() {

	}

	@Override
	public void putLong(String key, long value) {
		getPreferences().putLong(key, value);
		commit();
	}

	@Override
	public long getLong(String key) {
		// A stored 0 and a missing key both return 0; getAll() is the way to tell them apart.
		return getPreferences().getLong(key, 0);
	}

	@Override
	public Map<String, ?> getAll() {
		return getPreferences().getAll();
	}

	@Override
	public void remove(String key) {
		getPreferences().remove(key);
		commit();
	}

	@Override
	public void putInt(String key, int value) {
		getPreferences().putInt(key, value);
		commit();
	}

	@Override
	public int getInt(String key) {
		// Same zero fallback as getLong when the key is absent.
		return getPreferences().getInt(key, 0);
	}

}
