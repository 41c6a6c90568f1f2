package com.jalrevo.moerfinance.chart.stockline.view.axis;

/**
 * Callback fired when the selected index moves in the given direction.
 */
public interface SelectionCallback {
  void onIndexChanged(int direction);
}
