/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.BarChart;

/**
 * Unlike the library's, adds no stacked-bar lookup.
 */
public class BarHighlighter extends ChartHighlighter<BarChart> {
    public BarHighlighter(BarChart chart) {
        super(chart);
    }
}
