/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }
    public enum AxisDependency { LEFT, RIGHT }

    protected YAxisValueFormatter mYAxisValueFormatter;
    public float[] mEntries = new float[] {};
    public int mEntryCount;
    public int mDecimals;
    private int mLabelCount = 6;
    private boolean mDrawTopYLabelEntry = true;
    protected boolean mShowOnlyMinMax = false;
    protected boolean mInverted = false;
    protected boolean mStartAtZero = true;
    protected boolean mForceLabels = false;
    protected boolean mDrawZeroLine = false;
    protected int mZeroLineColor = Color.GRAY;
    protected float mZeroLineWidth = 1f;
    /** Whether the axis minimum / maximum was set by hand; the value then stands in mAxisMinimum / mAxisMaximum. */
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private final AxisDependency mAxisDependency;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        super();
        mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
    public boolean isDrawTopYLabelEntryEnabled() { return mDrawTopYLabelEntry; }
    public void setDrawTopYLabelEntry(boolean enabled) { mDrawTopYLabelEntry = enabled; }
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }
    public int getLabelCount() { return mLabelCount; }
    public boolean isForceLabelsEnabled() { return mForceLabels; }
    public void setShowOnlyMinMax(boolean enabled) { mShowOnlyMinMax = enabled; }
    public boolean isShowOnlyMinMaxEnabled() { return mShowOnlyMinMax; }
    public void setInverted(boolean enabled) { mInverted = enabled; }
    public boolean isInverted() { return mInverted; }
    public void setStartAtZero(boolean enabled) { mStartAtZero = enabled; if (enabled) mCustomAxisMin = false; }
    public boolean isStartAtZeroEnabled() { return mStartAtZero; }
    public void setAxisMinValue(float min) { mCustomAxisMin = true; mAxisMinimum = min; mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum); }
    public void resetAxisMinValue() { mCustomAxisMin = false; }
    public float getAxisMinValue() { return mAxisMinimum; }
    public void setAxisMaxValue(float max) { mCustomAxisMax = true; mAxisMaximum = max; mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum); }
    public void resetAxisMaxValue() { mCustomAxisMax = false; }
    public float getAxisMaxValue() { return mAxisMaximum; }
    public void setSpaceTop(float percent) { mSpacePercentTop = percent; }
    public float getSpaceTop() { return mSpacePercentTop; }
    public void setSpaceBottom(float percent) { mSpacePercentBottom = percent; }
    public float getSpaceBottom() { return mSpacePercentBottom; }
    public boolean isDrawZeroLineEnabled() { return mDrawZeroLine; }
    public void setDrawZeroLine(boolean drawZeroLine) { mDrawZeroLine = drawZeroLine; }
    public int getZeroLineColor() { return mZeroLineColor; }
    public void setZeroLineColor(int color) { mZeroLineColor = color; }
    public float getZeroLineWidth() { return mZeroLineWidth; }
    public void setZeroLineWidth(float width) { mZeroLineWidth = Utils.convertDpToPixel(width); }

    public void setValueFormatter(YAxisValueFormatter f) {
        mYAxisValueFormatter = f == null ? new DefaultYAxisValueFormatter(mDecimals) : f;
    }
    public YAxisValueFormatter getValueFormatter() {
        if (mYAxisValueFormatter == null) mYAxisValueFormatter = new DefaultYAxisValueFormatter(mDecimals);
        return mYAxisValueFormatter;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) return "";
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < mEntries.length; i++) {
            String text = getFormattedLabel(i);
            if (longest.length() < text.length()) longest = text;
        }
        return longest;
    }

    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        return Utils.calcTextWidth(p, getLongestLabel()) + getXOffset() * 2f;
    }

    public float getRequiredHeightSpace(Paint p) {
        p.setTextSize(mTextSize);
        return Utils.calcTextHeight(p, getLongestLabel()) + getYOffset() * 2f;
    }

    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && getLabelPosition() == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** Sets the axis range from the data's min and max, the custom limits and the spaces. */
    public void calculate(float dataMin, float dataMax) {
        // This stub's calculate never reads mStartAtZero; in the library, start at zero makes the
        // axis range take in zero.
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        mAxisMinimum = mCustomAxisMin ? min : min - range / 100f * mSpacePercentBottom;
        mAxisMaximum = mCustomAxisMax ? max : max + range / 100f * mSpacePercentTop;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
