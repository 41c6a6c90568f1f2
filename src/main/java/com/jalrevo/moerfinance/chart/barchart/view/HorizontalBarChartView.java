/*
 * Hosts a HorizontalBarChart in the FrameLayout with id line_chart from the line_chart_view
 * layout. The unit and label listener are copied into the chart only inside onInitView, so they
 * must be set before it runs. setStockItems and setFormattedValue need the chart created there,
 * and setFormattedValue takes effect at the next setStockItems call.
 */
package com.jalrevo.moerfinance.chart.barchart.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.github.mikephil.charting.R;
import com.jalrevo.moerfinance.core.preferencestock.LabelValue;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.util.List;

/**
 * 承载 {@link HorizontalBarChart} 的视图
 */
public class HorizontalBarChartView extends BaseViewGroup {

    private String unit;
    private HorizontalBarChart.LabelClickListener labelClickListener;


    private HorizontalBarChart chart;

    public HorizontalBarChartView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.line_chart_view;
    }


    @Override
    public void onInitView() {

        chart = new HorizontalBarChart(getContext2());
        chart.setupStyle();
        chart.setLableItemClickListener(getLabelClickListener());
        chart.setUnit(unit);
        FrameLayout containerLayout = (FrameLayout) getRootView2().findViewById(R.id.line_chart);
        containerLayout.addView(chart);
    }

    /**
     * There is no empty-list check here; an empty list still builds an empty data set.
     */
    public void setStockItems(List<LabelValue> values) {
        chart.setData(values);
    }

    public void setFormattedValue(boolean isFormattedValue) {
        if (this.chart != null) {
            this.chart.setIsFormattedValue(isFormattedValue);
        }
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Changing the unit after onInitView does not reach the chart.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public HorizontalBarChart.LabelClickListener getLabelClickListener() {
        return labelClickListener;
    }

    public void setLabelClickListener(HorizontalBarChart.LabelClickListener labelClickListener) {
        this.labelClickListener = labelClickListener;
    }
}
