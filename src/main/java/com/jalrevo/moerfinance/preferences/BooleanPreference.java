package com.jalrevo.moerfinance.preferences;

/**
 * Whether the user's article income is shown.
 */
public interface BooleanPreference {
    void setIncomeShown(boolean value);
    boolean isIncomeShown();
}
