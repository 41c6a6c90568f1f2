/*
 * Plain holder for one bar: the x-axis label, the value that sets the bar's height and sign, and
 * an extra number carried alongside.
 */
package com.jalrevo.moerfinance.chart.barchart.view.barlinechart;

/**
 * BarLineEntry 用于表示BarLineChartView中的一个点
 */
public class BarLineEntry {
    /**
     * X轴标签
     */
    public String label;
    /**
     * Y轴值
     */
    public float value;

    /**
     * 扩展值
     */
    public float extra;

    /**
     * Arguments come in the order label, value, extra.
     */
    public BarLineEntry(String label, float value, float extra) {
        this.value = value;
        this.extra = extra;
        this.label = label;
    }
}
