package com.gyf.barlibrary;

/**
 * Stand-in for the status-bar helper's bar-hiding choice (not served by any registry).
 */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR, FLAG_HIDE_NAVIGATION_BAR, FLAG_HIDE_BAR, FLAG_SHOW_BAR
}
