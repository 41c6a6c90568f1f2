/*
 * Base for indicator panels: each subclass exposes its StockIndicators chart, and setupChart
 * refreshes that chart, turns on automatic min/max scaling and stores the group name that getName
 * later returns.
 */
package com.jalrevo.moerfinance.chart.stockline.view.kline.indicator;

import android.content.Context;

import com.jalrevo.moerfinance.framework.BaseViewGroup;

public abstract class BaseIndicator extends BaseViewGroup {
    private String groupName;

    public BaseIndicator(Context context) {
        super(context);
    }

    public void setupChart(StockIndicators chart, String groupName) {
        chart.notifyDataSetChanged();
        chart.invalidate();
        chart.setAutoScaleMinMaxEnabled(true);
        this.groupName = groupName;
    }
    @Override
    public String getName() {
        return groupName;
    }


    public abstract StockIndicators getIndicators();



}
