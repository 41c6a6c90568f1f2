/*
 * A y axis that widens its calculated range to include zero: data from 3 to 8 gets 0 to 8, and
 * data from -4 to -1 gets -4 to 0.
 */
package com.jalrevo.moerfinance.chart.barchart.view;

import com.github.mikephil.charting.components.YAxis;

public class ZeroIncludingYAxis extends YAxis {


    public ZeroIncludingYAxis(AxisDependency position) {
        super(position);
    }

    @Override
    public void calculate(float min, float max) {
        // make the axis range always include zero
        min = (min > 0.0f ? 0.0f : min);
        max = (max < 0.0f ? 0.0f : max);
        super.calculate(min, max);
    }
}
