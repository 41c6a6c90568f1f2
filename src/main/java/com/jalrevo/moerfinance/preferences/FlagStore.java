package com.jalrevo.moerfinance.preferences;

/**
 * A mode and an on/off switch.
 */
public interface FlagStore {

    void clearFlags();

    void reset();

    boolean isEnabled();

    int getMode();

    void setMode(int value);

    void setEnabled(boolean enabled);
}
