/*
 * A read and write pair for the coupon-card tip flag, which GuidanceSettings inherits.
 */
package com.jalrevo.moerfinance.i.preferences;

/**
 * Whether the home page still has to show its one-time coupon card tip.
 */
public interface PreferenceStore {

    boolean shouldShowTip();

    void setShouldShowTip(boolean show);
}
