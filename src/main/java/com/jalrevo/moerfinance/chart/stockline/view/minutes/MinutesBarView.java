/*
 * Wraps a MinutesBarChart in a full-size FrameLayout as this group's root, created once by
 * initView and redrawn by updateChart.
 */
package com.jalrevo.moerfinance.chart.stockline.view.minutes;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * Holds the time-share volume chart (MinutesBarChart) of MinutesViewGroup.
 */
public class MinutesBarView extends BaseViewGroup {
    private final int chartType;
    private final boolean portrait;
    private MinutesBarChart chart;

    public MinutesBarView(Context context, int chartType, boolean portrait) {
        super(context);
        this.chartType = chartType;
        this.portrait = portrait;
    }

    public void initView() {
        // Repeated calls keep the first chart and root.
        if (chart != null) {
            return;
        }
        chart = new MinutesBarChart(getContext2(), chartType, portrait);
        chart.configureChart();
        FrameLayout root = new FrameLayout(getContext2());
        root.addView(chart, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindView(root);
    }

    public MinutesBarChart getChart() {
        return chart;
    }

    public void updateChart() {
        // initView must have run first, because chart is null before it; a chart with no data yet
        // is skipped.
        if (chart.getData() != null) {
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }
}
