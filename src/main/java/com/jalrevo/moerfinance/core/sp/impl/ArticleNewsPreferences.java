/*
 * Keeps three named module strings plus free-form config strings for the article and news screens.
 * Each setter writes one entry and commits at once, and each getter returns null when its entry is
 * absent. Module and config entries go through the same getPreferences() calls, so they share one
 * key space.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.ConfigPreferences;

public class ArticleNewsPreferences extends BasePreferences implements ConfigPreferences {
    public static final String PREFERENCE_NAME = "ArticleNewsPreferences";
    /**
     * The constructor sets these three per instance to "FIRST_MODULE", "SECOND_MODULE" and
     * "THIRD_MODULE".
     */
    private final String firstModuleKey;
    private final String secondModuleKey;
    private final String thirdModuleKey;

    public ArticleNewsPreferences(Context context) {
        super(context);
        this.firstModuleKey = "FIRST_MODULE";
        this.secondModuleKey = "SECOND_MODULE";
        this.thirdModuleKey = "THIRD_MODULE";
    }

    /**
     * Removes every entry, module and config keys alike, then commits.
     */
    @Override
    public void clear() {
        getPreferences().clear();
        getPreferences().commit();
    }

    @Override
    public void setFirstModule(String module) {
        getPreferences().putString(firstModuleKey, module);
        getPreferences().commit();
    }

    @Override
    public String getFirstModule() {
        return getPreferences().getString(firstModuleKey, null);
    }

    /**
     * Keys are free-form, so putConfig("FIRST_MODULE", "x") makes the same put as
     * setFirstModule("x"), and getFirstModule() then returns "x".
     */
    @Override
    public void putConfig(String key, String value) {
        getPreferences().putString(key, value);
        getPreferences().commit();
    }

    /**
     * Returns null for a key that was never put, or one removed by clear().
     */
    @Override
    public String getConfig(String key) {
        return getPreferences().getString(key, null);
    }

    @Override
    public void setSecondModule(String module) {
        getPreferences().putString(secondModuleKey, module);
        getPreferences().commit();
    }

    @Override
    public String getSecondModule() {
        return getPreferences().getString(secondModuleKey, null);
    }

    @Override
    public void setThirdModule(String module) {
        getPreferences().putString(thirdModuleKey, module);
        getPreferences().commit();
    }

    @Override
    public String getThirdModule() {
        return getPreferences().getString(thirdModuleKey, null);
    }

    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
