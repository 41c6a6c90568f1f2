/*
 * Sets a GridView's layout height to the sum of all its rows, so the grid never scrolls on its
 * own. Call it after the adapter is set and again whenever the item count changes, because the
 * height is worked out once from the current count.
 */
package com.jalrevo.moerfinance.core.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Sizes a grid that sits inside a dialog or a scrolling page to show all its rows at once.
 */
public class GridViewUtils {

    public static void adjustHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // A column count below one counts as one, so the division cannot fail. Rows is the ceiling
        // of count over columns: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        int columns = Math.max(1, gridView.getNumColumns());
        int rows = (adapter.getCount() + columns - 1) / columns;
        // Only the first item is measured, with no size limits, and every row is taken to be as
        // tall as it.
        View item = adapter.getView(0, null, gridView);
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Example: items 100 px high, 3 rows, spacing 10 and padding 8 top and bottom give 300 +
        // 20 + 16 = 336 px.
        int height = item.getMeasuredHeight() * rows + gridView.getVerticalSpacing() * (rows - 1)
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
        if (params == null) {
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            gridView.setLayoutParams(params);
        }
    }
}
