package com.jalrevo.moerfinance.model;

/**
 * Declares a callback that receives a boolean checked state when toggled.
 */
public interface FavoriteToggleListener {
    void onToggled(boolean checked);
}
