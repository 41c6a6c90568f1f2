package com.jalrevo.moerfinance.preferences;

/**
 * A single boolean flag with a setter and a getter.
 */
public interface BooleanPreference {
    void setFlag(boolean value);
    boolean isFlag();
}
