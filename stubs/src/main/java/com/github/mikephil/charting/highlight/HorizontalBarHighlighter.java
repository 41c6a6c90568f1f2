/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;

/** Bars lie along y here: the x index is the value's second coordinate. */
public class HorizontalBarHighlighter extends BarHighlighter {
    public HorizontalBarHighlighter(BarChart chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        if (mChart.getData() == null) return null;
        float[] pts = {x, y};
        mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        int count = mChart.getData().getXValCount();
        if (count == 0) return null;
        return new Highlight(Math.max(0, Math.min(count - 1, Math.round(pts[1]))), 0);
    }
}
