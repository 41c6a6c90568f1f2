/*
 * A chart Y axis that holds a label suffix, an extra label and a base value, and keeps the min and
 * max last passed to calculate so renderers can read them later. Setting a suffix also turns on
 * min/max-only mode, and CustomYAxisRenderer checks that mode together with the suffix to pick its
 * label layout.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

import com.github.mikephil.charting.components.YAxis;

public class CustomYAxis2 extends YAxis {

    private String suffix;
    private String extraLabel;
    /**
     * Stays NaN until setBaseValue is called, so callers can test Float.isNaN to see whether a
     * base value was ever set.
     */
    private float baseValue = Float.NaN;
    private float mCalculatedMin;
    private float mCalculatedMax;

    public CustomYAxis2() {
        super();
    }

    public CustomYAxis2(AxisDependency position) {
        super(position);
    }

    public void setSuffix(String suffix) {
        setShowOnlyMinMax(true);
        this.suffix = suffix;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getExtraLabel() {
        return extraLabel;
    }

    public void setExtraLabel(String label) {
        extraLabel = label;
    }

    @Override
    public void calculate(float min, float max) {
        // The arguments are stored as received, before the superclass call, so
        // getCalculatedMin/Max report exactly what calculate was given.
        mCalculatedMin = min;
        mCalculatedMax = max;
        super.calculate(min, max);
    }

    public float getCalculatedMin() {
        return mCalculatedMin;
    }

    public float getCalculatedMax() {
        return mCalculatedMax;
    }
}
