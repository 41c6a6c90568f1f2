/*
 * Declares a callback that receives a boolean checked state when toggled.
 */
package com.jalrevo.moerfinance.model;

public interface LikeToggleListener {
    void onToggled(boolean checked);
}
