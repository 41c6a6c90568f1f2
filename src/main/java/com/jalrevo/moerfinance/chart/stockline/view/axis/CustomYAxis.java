package com.jalrevo.moerfinance.chart.stockline.view.axis;

import com.github.mikephil.charting.components.YAxis;

/**
 * 自定义坐标轴，覆写范围计算方法，不额外留出上下边距
 */
public class CustomYAxis extends YAxis {

    public CustomYAxis() {
        // Y axis whose range is exactly the data or custom bounds, without extra top or bottom
        // padding.
        super();
    }

    public CustomYAxis(YAxis.AxisDependency position) {
        super(position);
    }

    @Override
    public void calculate(float dataMin, float dataMax) {

        float min = dataMin;
        float max = dataMax;

        // if custom, use value as is, else use data value
        if (mCustomAxisMin)
            min = mAxisMinimum;
        if (mCustomAxisMax)
            max = mAxisMaximum;

        // temporary range (before calculations)
        float range = Math.abs(max - min);

        // in case all values are equal
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
        }

        this.mAxisMinimum = min;
        this.mAxisMaximum = max;

        // actual range
        this.mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
