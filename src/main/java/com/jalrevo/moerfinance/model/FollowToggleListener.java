package com.jalrevo.moerfinance.model;

/**
 * Declares a callback that receives a boolean checked state when toggled.
 */
public interface FollowToggleListener {
    void onToggled(boolean checked);
}
