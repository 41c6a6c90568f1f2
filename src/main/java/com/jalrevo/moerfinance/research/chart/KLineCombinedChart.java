/*
 * Sets up a KLineChart for one period and stores that period as the chart's task id. initChart
 * must be called separately after construction. It turns off the description and grid background,
 * allows dragging, fixes the Y scale, and swaps in a FormattedYAxisRenderer for the left axis.
 */
package com.jalrevo.moerfinance.research.chart;

import android.content.Context;

import com.github.mikephil.charting.components.YAxis;
import com.jalrevo.moerfinance.chart.stockline.view.kline.KLineChart;

/**
 * The K line chart of one period (day, week, month...) on the research K line page: a combined
 * chart that keeps its period as task id, drags sideways without stretching the price axis, and
 * labels the price axis with the research charts' formatted renderer.
 */
public class KLineCombinedChart extends KLineChart {

    public KLineCombinedChart(Context context, int period, boolean portrait) {
        super(context, portrait);
        setTaskId(period);
    }

    public void initChart() {
        setDescription("");
        setDrawGridBackground(false);
        setDragEnabled(true);
        // With Y scaling off, pinch zoom changes only the time axis.
        setScaleYEnabled(false);
        // The renderer is built from this chart's own viewport handler, left axis, left
        // transformer and orientation flag, so it draws on the same scale as the data.
        setRendererLeftYAxis(new FormattedYAxisRenderer(getViewPortHandler(), getAxisLeft(),
                getTransformer(YAxis.AxisDependency.LEFT), getIsScreenOrientationPortrait()));
    }
}
