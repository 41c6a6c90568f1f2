/*
 * Stores string settings under caller-chosen keys in the "StockHeroReminderClosePreferences" file.
 * putSetting writes and commits each value at once, and getSetting returns an empty string for a
 * key never written.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.SettingsStore2;

public class StockHeroReminderClosePreferences extends BasePreferences implements SettingsStore2 {

    private final static String preferencesName = "StockHeroReminderClosePreferences";

    public StockHeroReminderClosePreferences(Context context) {
        super(context);
    }

    @Override
    public void putSetting(String key, String value) {
        // The key is used exactly as given, so two callers passing the same key overwrite each
        // other's value.
        getPreferences().putString(key, value);
        // 存储结果
        getPreferences().commit();
    }

    @Override
    public String getSetting(String key) {
        return getPreferences().getString(key, "");
    }

    @Override
    public void clearSettings() {

    }

    /**
     * @return 配置名称
     */
    @Override
    public String getPreferenceName() {
        return preferencesName;
    }
}
