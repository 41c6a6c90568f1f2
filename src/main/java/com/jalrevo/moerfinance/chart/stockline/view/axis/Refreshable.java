/*
 * Single-method callback for objects that can be told to refresh.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

public interface Refreshable {
    public void refresh();

}
