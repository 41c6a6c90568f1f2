/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;

/** Finds the value nearest to a touch point: the x index under it and the data set closest in y. */
public class ChartHighlighter<T extends BarLineChartBase> {
    protected T mChart;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    /**
     * Data set is always 0 here; the library picks the one closest to the touch in y.
     */
    public Highlight getHighlight(float x, float y) {
        if (mChart.getData() == null) return null;
        float[] pts = {x, y};
        mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        int xIndex = Math.round(pts[0]);
        int count = mChart.getData().getXValCount();
        if (count == 0) return null;
        xIndex = Math.max(0, Math.min(count - 1, xIndex));
        return new Highlight(xIndex, 0);
    }
}
