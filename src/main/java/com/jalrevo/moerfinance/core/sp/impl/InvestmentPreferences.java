/*
 * Stores one string per integer position, keyed by the position's decimal text, and commits each
 * write at once. getInvestmentValue returns null for a position that was never set. clear() has an
 * empty body, so it leaves the entries in place.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.SettingsStore;

public class InvestmentPreferences extends BasePreferences implements SettingsStore {
    public InvestmentPreferences(Context context) {
        super(context);
    }

    @Override
    public void clear() {
    }

    @Override
    public void setInvestmentValue(int position, String value) {
        getPreferences().putString(keyOf(position), value);
        getPreferences().commit();
    }

    @Override
    public String getInvestmentValue(int position) {
        return getPreferences().getString(keyOf(position), null);
    }
    /**
     * For example, position 3 maps to key "3" and -1 maps to "-1".
     */
    private String keyOf(int preposition) {
        return String.valueOf(preposition);
    }

    @Override
    public String getPreferenceName() {
        return "InvestmentPreferences";
    }
}
