/*
 * Remembers which home-page dialog ads have been shown by using each ad's URL string itself as the
 * key of a boolean entry. markDialogShown stores true and commits. isDialogShown returns false for
 * any URL not yet marked. clearAll forgets every URL at once.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.i.preferences.HomePageDialogAdStore;

/**
 * <p>首页弹窗广告sp<p/>
 */
public class HomePageDialogAdPreferences extends BasePreferences implements HomePageDialogAdStore {
    public static final String PREFERENCE_NAME = "HomePageDialogAdPreferences";

    public HomePageDialogAdPreferences(Context context) {
        super(context);
    }

    /**
     * For example, markDialogShown("u") makes isDialogShown("u") return true, while every other
     * URL still reads false.
     */
    @Override
    public void markDialogShown(String url) {
        getPreferences().putBoolean(url, true);
        getPreferences().commit();
    }

    @Override
    public boolean isDialogShown(String url) {
        return getPreferences().getBoolean(url, false);
    }

    @Override
    public void commit() {
        getPreferences().commit();
    }

    @Override
    public void clearAll() {
        getPreferences().clear();
        getPreferences().commit();
    }

    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
