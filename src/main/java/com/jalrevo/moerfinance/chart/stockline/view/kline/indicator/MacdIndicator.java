/*
 * Hosts a MACDChart panel on the shared k_line_bar layout. onInitView creates the chart from the
 * period and option passed to the constructor, inserts its root view into the combined_bar_chart
 * frame and configures it. Since chart is null before onInitView, getIndicators and attachToGroup
 * need onInitView to have run.
 */
package com.jalrevo.moerfinance.chart.stockline.view.kline.indicator;

import android.content.Context;
import android.widget.FrameLayout;

import com.github.mikephil.charting.R;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

public class MacdIndicator extends BaseIndicator {
    private StockIndicators chart;
    private int period;
    private boolean option;

    public MacdIndicator(Context context, int period, boolean option) {
        super(context);
        this.period = period;
        this.option = option;
    }

    @Override
    public int getLayoutId() {
        return R.layout.k_line_bar;
    }

    @Override
    public void onInitView() {
        FrameLayout frameLayout = (FrameLayout) getRootView2().findViewById(R.id.combined_bar_chart);
        chart = new MACDChart(getContext2(), period, option);
        frameLayout.addView(chart.getRootView());
        chart.configureChart();
    }

    @Override
    public List<SizeProvider> getTasks() {
        return new ArrayList<>();
    }

    @Override
    public void runTask(int index) {
    }

    @Override
    public void onDataLoaded(int index) {
    }

    /**
     * Call only after onInitView, because setupChart refreshes and invalidates the chart
     * immediately; getName then returns the name passed here.
     */
    public void attachToGroup() {
        super.setupChart(chart, "MacdChartViewGroup");
    }

    @Override
    public StockIndicators getIndicators() {
        return chart;
    }

}
