/*
 * Stores the current version name and code and the last version code. The store is opened through
 * SharedPreferencesWrapper under the name from getPreferenceName. Each setter writes and commits
 * in one chained call. Unset reads give "" for the name and -1 for both codes, so a last code of
 * -1 means nothing was recorded for it yet.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.SharedPreferencesWrapper;
import com.jalrevo.moerfinance.preferences.EditablePreferences;


/**
 * 版本信息
 */
public class VersionPreferences extends com.jalrevo.moerfinance.preferences.VersionPreferences.Stub {

    private static final String PREFERENCE_NAME = "VersionPreferences";
    private static final String KEY_VERSION_NAME = "version_name";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_LAST_VERSION_CODE = "last_version_code";
    /**
     * The constructor assigns this once, using the name returned by getPreferenceName.
     */
    private EditablePreferences preferences;

    public VersionPreferences(Context context) {
        preferences = new SharedPreferencesWrapper(context, getPreferenceName());
    }

    public EditablePreferences getPreferences() {
        return preferences;
    }

    @Override
    public void setVersionName(String version) {
        getPreferences().putString(KEY_VERSION_NAME, version).commit();
    }

    @Override
    public void setVersionCode(int code) {
        getPreferences().putInt(KEY_VERSION_CODE, code).commit();
    }


    /**
     * This is independent of setVersionCode; nothing here copies the current code into the
     * last-code entry, so that step is left to the caller.
     */
    @Override
    public void setLastVersionCode(int code) {
        getPreferences().putInt(KEY_LAST_VERSION_CODE, code).commit();
    }

    @Override
    public String getVersionName() {
        return getPreferences().getString(KEY_VERSION_NAME, "");
    }

    @Override
    public int getVersionCode() {
        // This returns -1 when no code was stored, which is below any version code a caller would
        // store as a positive number.
        return getPreferences().getInt(KEY_VERSION_CODE, -1);
    }

    @Override
    public int getLastVersionCode() {
        return getPreferences().getInt(KEY_LAST_VERSION_CODE, -1);
    }

    /**
     * The setters already commit, so this only matters for writes made directly through
     * getPreferences().
     */
    @Override
    public void commit() {
        getPreferences().commit();
    }

    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
