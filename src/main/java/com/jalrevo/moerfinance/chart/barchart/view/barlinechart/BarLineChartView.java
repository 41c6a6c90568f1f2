/*
 * Hosts a BarLineChart inside the framework's view group. onInitView() creates the chart,
 * configures it and adds it to the root view, and setData() forwards entries to it. setData()
 * depends on onInitView() having run, since barChart is only assigned there.
 */
package com.jalrevo.moerfinance.chart.barchart.view.barlinechart;

import android.content.Context;

import com.github.mikephil.charting.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 承载BarLineChart的View
 */
public class BarLineChartView extends BaseViewGroup {
    private List<String> labels = new ArrayList<>();
    private List<Float> values = new ArrayList<>();
    private List<Float> extras = new ArrayList<>();
    private BarLineChart barChart;

    public BarLineChartView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        barChart = new BarLineChart(getContext2());
        // Configures the chart before it is attached and before any data can arrive, so the colors
        // are set when bars are built.
        barChart.configure();
        getRootView2().addView(barChart);
    }

    @Override
    public int getLayoutId() {
        return R.layout.line_chart_view;
    }

    /**
     * 绑定数据
     * @param data 数据
     */
    public void setData(ArrayList<BarLineEntry> data){
        barChart.setBarLineChartData(data);
    }
}
