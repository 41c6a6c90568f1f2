/*
 * Declares one no-argument, void refreshData method for implementers to supply.
 */
package com.jalrevo.moerfinance.i.widget;

public interface Refreshable {
    void refreshData();
}
