/*
 * Hosts a BarChart inside the FrameLayout with id bar_chart from the bar_chart_view layout, and
 * hides the whole root view when there is nothing to plot. onInitView creates the chart and styles
 * it before adding it, so setStockItems can pass data straight through.
 */
package com.jalrevo.moerfinance.chart.barchart.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jalrevo.moerfinance.core.preferencestock.LabelValue;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 承载 {@link BarChart} 的视图，数据为空时隐藏
 */
public class BarChartView extends BaseViewGroup {

    private BarChart barChart;

    public BarChartView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bar_chart_view;
    }


    @Override
    public void onInitView() {
        barChart = new BarChart(getContext2());
        barChart.setupStyle();
        FrameLayout containerLayout = (FrameLayout) getRootView2().findViewById(R.id.bar_chart);
        containerLayout.addView(barChart);
    }

    @Override
    public void onDataLoaded(int position) {

    }

    @Override
    public void runTask(int position) {

    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> providers = new ArrayList<>();
        return providers;
    }

    public void setStockItems(List<LabelValue> values) {

        // Null or empty input sets the root to GONE and leaves the chart's previous data in place.
        // Any non-empty list shows the root again and replaces the data.
        if (values != null && values.size() > 0) {
            getRootView2().setVisibility(View.VISIBLE);
            barChart.setData(values);
            barChart.requestLayout();
        } else {
            getRootView2().setVisibility(View.GONE);
        }
    }

    /**
     * Only affects data sets the chart builds afterwards; see BarChart.setData.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        this.barChart.setValueFormatter(formatter);
    }
}
