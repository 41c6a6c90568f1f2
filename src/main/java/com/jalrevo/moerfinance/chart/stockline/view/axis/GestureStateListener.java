/*
 * Listener with one callback for when a gesture starts and one for when it stops.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

public interface GestureStateListener {
    void onStart();
    void onStop();
}
