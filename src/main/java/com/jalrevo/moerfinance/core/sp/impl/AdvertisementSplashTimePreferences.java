/*
 * Records when the splash advertisement data was last updated, plus a first-time marker string.
 * Unlike its sibling splash class, each setter calls commit() right after writing. Unset reads
 * give 0 for the update time and an empty string for the first-time value.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.i.preferences.AdvertisementSplashTimeStore;

public class AdvertisementSplashTimePreferences extends BasePreferences implements AdvertisementSplashTimeStore {
    /**
     * This is the same string as AdvertisementSplashPreferences.PREFERENCE_NAME.
     */
    public static final String PREFERENCE_NAME = "AdvertisementSplashPreferences";

    private static final String KEY_UPDATE_TIME = "update_time";

    private static final String KEY_FIRST_TIME = "first_time";

    public AdvertisementSplashTimePreferences(Context context) {
        super(context);
    }

    @Override
    public void commit() {
        getPreferences().commit();
    }

    @Override
    public long getUpdateTime() {
        return getPreferences().getLong(KEY_UPDATE_TIME, 0);
    }

    /**
     * The long is stored as passed, so a read of 0 can mean either never set or set to 0.
     */
    @Override
    public void setUpdateTime(long updateTime) {
        getPreferences().putLong(KEY_UPDATE_TIME, updateTime);
        commit();
    }

    @Override
    public String getFirstTime() {
        return getPreferences().getString(KEY_FIRST_TIME, "");
    }

    @Override
    public void setFirstTime(String firstTime) {
        getPreferences().putString(KEY_FIRST_TIME, firstTime);
        commit();
    }

    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
