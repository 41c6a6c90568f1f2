/*
 * Extends the charting library's combined chart with two settings that subclasses read: the K-line
 * period key (taskId) and whether the chart is shown in portrait.
 */
package com.jalrevo.moerfinance.chart.stockline.view.kline;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;

/**
 * K 线类图表（K 线与各项指标）的基类：一个组合图，记着它画的 K 线周期（taskId）和是否竖屏显示。
 */
public class KLineChart extends CombinedChart {

    /**
     * Remains true for charts built through the XML constructors.
     */
    private boolean portrait = true;
    /**
     * Stays 0 until setTaskId is called.
     */
    private int taskId;

    public KLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KLineChart(Context context, boolean isScreenOrientationPortrait) {
        super(context);
        this.portrait = isScreenOrientationPortrait;
    }

    public boolean getIsScreenOrientationPortrait() {
        return portrait;
    }

    /** The K-line period whose data this chart draws. */
    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
