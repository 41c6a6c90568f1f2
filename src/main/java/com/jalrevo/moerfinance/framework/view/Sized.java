/*
 * Two callbacks: one receives a view with the new and old positions, the other only the new
 * position.
 */
package com.jalrevo.moerfinance.framework.view;

import android.view.View;

/**
 * Told when the selected position of a tabbed page changes.
 */
public interface Sized {

    void onSizeChanged(View view, int position, int oldPosition);

    void onPositionChanged(int position);
}
