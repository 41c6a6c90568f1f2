/*
 * Contract of a string setter and getter by int position, with clear.
 */
package com.jalrevo.moerfinance.preferences;

/**
 * Strings kept by position.
 */
public interface SettingsStore {

    void clear();

    void setInvestmentValue(int position, String value);

    String getInvestmentValue(int position);
}
