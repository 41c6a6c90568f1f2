/*
 * Generic string key-value store for advertisement data, where callers choose the keys. putValue
 * writes and commits in one chained call. getValue returns null when a key was never written or
 * was wiped by clear, which drops every entry and then commits.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.PreferenceStore;

public class AdvertisementPreferences extends BasePreferences implements PreferenceStore {

    private static final String PREFERENCE_NAME = "AdvertisementPreference";

    public AdvertisementPreferences(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        getPreferences().clear().commit();
    }

    @Override
    public String getValue(String key) {
        return getPreferences().getString(key, null);
    }

    @Override
    public void putValue(String key, String value) {
        getPreferences().putString(key, value).commit();
    }

    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
