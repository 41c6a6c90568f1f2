/*
 * Holds the splash advertisement's image URL, target URL and visibility flag. The three setters
 * only stage values, so callers set what they need and then call commit() once. Reads default to
 * null for both URLs and to false for visibility.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.LoginPreferences;

public class AdvertisementSplashPreferences extends BasePreferences implements LoginPreferences {
    /**
     * AdvertisementSplashTimePreferences.getPreferenceName returns this same string, so both
     * classes report one store name.
     */
    public static final String PREFERENCE_NAME = "AdvertisementSplashPreferences";

    private static final String KEY_IMAGE_URL = "imageUrl";

    private static final String KEY_ADVERTISEMENT_URL = "advertisementUrl";

    private static final String KEY_IS_VISIBLE = "isVisible";

    public AdvertisementSplashPreferences(Context context) {
        super(context);
    }

    /**
     * This is the only method in this class that commits, so it must follow any of the setters for
     * their values to be written through here.
     */
    @Override
    public void commit() {
        getPreferences().commit();
    }

    @Override
    public String getImageUrl() {
        return getPreferences().getString(KEY_IMAGE_URL, null);
    }

    @Override
    public void setImageUrl(String imageUrl) {
        // Not committed here; the value stays pending until some commit on this store runs, such
        // as commit().
        getPreferences().putString(KEY_IMAGE_URL, imageUrl);
    }

    @Override
    public String getAdvertisementUrl() {
        return getPreferences().getString(KEY_ADVERTISEMENT_URL, null);
    }

    /**
     * Like setImageUrl, this only stages the value, so pair it with commit().
     */
    @Override
    public void setAdvertisementUrl(String advertisementUrl) {
        getPreferences().putString(KEY_ADVERTISEMENT_URL, advertisementUrl);
    }

    @Override
    public boolean isVisible() {
        return getPreferences().getBoolean(KEY_IS_VISIBLE, false);
    }

    @Override
    public void setVisible(boolean visible) {
        // Not committed here either. Read back with isVisible, which returns false when unset.
        getPreferences().putBoolean(KEY_IS_VISIBLE, visible);
    }

    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
