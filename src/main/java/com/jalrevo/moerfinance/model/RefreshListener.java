/*
 * Declares a single callback method that takes no arguments.
 */
package com.jalrevo.moerfinance.model;

public interface RefreshListener {
    void onRefresh();
}
