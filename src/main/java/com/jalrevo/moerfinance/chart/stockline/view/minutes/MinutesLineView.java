/*
 * Wraps one MinutesLineChart in a FrameLayout and forwards calls to it. initView must run first,
 * because the other methods use the chart without a null check. refresh and updateChart redraw
 * only while updates are enabled and the chart has data.
 */
package com.jalrevo.moerfinance.chart.stockline.view.minutes;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * Holds the time-share price chart (MinutesLineChart) of MinutesViewGroup. While a gesture runs
 * the group turns updates off, so new data does not move the chart under the finger.
 */
public class MinutesLineView extends BaseViewGroup {
    private final int chartType;
    private final boolean portrait;
    private MinutesLineChart chart;
    private boolean updateEnabled = true;

    public MinutesLineView(Context context, int chartType, boolean portrait) {
        super(context);
        this.chartType = chartType;
        this.portrait = portrait;
    }

    /**
     * Builds the chart once; a second call keeps it.
     */
    public void initView() {
        if (chart != null) {
            return;
        }
        // chartType is handed to the chart as its market value.
        chart = new MinutesLineChart(getContext2(), chartType, portrait);
        chart.configureChart();
        FrameLayout root = new FrameLayout(getContext2());
        root.addView(chart, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindView(root);
    }

    public MinutesLineChart getChart() {
        return chart;
    }

    public void setStockCode(String stockCode) {
        chart.setStockCode(stockCode);
    }

    public void setUpdateEnabled(boolean updateEnabled) {
        this.updateEnabled = updateEnabled;
    }

    public void refresh() {
        updateChart();
    }

    public void updateChart() {
        // A skipped redraw is not queued; after updates are turned back on, new data shows only at
        // the next call.
        if (updateEnabled && chart.getData() != null) {
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }

    public void release() {
        chart.clear();
    }
}
