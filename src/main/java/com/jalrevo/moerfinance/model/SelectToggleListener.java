/*
 * Declares a callback that receives a boolean selected state.
 */
package com.jalrevo.moerfinance.model;

public interface SelectToggleListener {
    void onSelectChanged(boolean selected);
}
