/*
 * Holds two playback settings in the "StudioPreferences" file: a manual-and-no-play flag and a
 * stream type number. Neither setter commits. clear() wipes both keys and commits, after which the
 * getters return their defaults.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.FlagStore;

public class StudioPreferences extends BasePreferences implements FlagStore {

	private final static String keyManualAndNoPlay = "isManualAndNoPlay";		//手动且不自动播放
	private final static String keyPlayStreamType = "playStreamType";			//播放流的类型
	public static final String preferencesName = "StudioPreferences";
	
	public StudioPreferences(Context context) {
		super(context);
	}

	@Override
	public String getPreferenceName() {
		return preferencesName;
	}

	@Override
	public void clear() {
		getPreferences().clear();
		getPreferences().commit();
	}

	@Override
	public void commit() {
		// Commits values staged by setPlayStreamType/setManualAndNoPlay.
		getPreferences().commit();
	}

	@Override
	public boolean isManualAndNoPlay() {
		// Returns false when never set or after clear().
		return getPreferences().getBoolean(keyManualAndNoPlay, false);
	}

	@Override
	public int getPlayStreamType() {
		// Returns 2 when no type has been stored or after clear().
		return getPreferences().getInt(keyPlayStreamType, 2);
	}

	@Override
	public void setPlayStreamType(int type) {
		// Stages only; the value is written by a following commit().
		getPreferences().putInt(keyPlayStreamType, type);
	}

	@Override
	public void setManualAndNoPlay(boolean manualAndNoPlay) {
		getPreferences().putBoolean(keyManualAndNoPlay, manualAndNoPlay);
	}

}
