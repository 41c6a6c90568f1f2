/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Bars; each may take the increasing, decreasing or flat colour from its entry's flag (+1, -1, 0). */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float mBarSpace = 0.15f;
    private int mStackSize = 1;
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private int mHighLightAlpha = 120;
    private boolean mValShowInside;
    private int mIncreasingColor = Color.RED;
    private int mDecreasingColor = Color.GREEN;
    private int mFlatColor = Color.GRAY;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.FILL;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private Paint.Style mFlatPaintStyle = Paint.Style.FILL;
    private boolean mSignColors;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        mHighLightColor = Color.BLACK;
        for (BarEntry e : mYVals) {
            if (e != null && e.getVals() != null && e.getVals().length > mStackSize) mStackSize = e.getVals().length;
        }
    }

    @Override
    public void calcMinMax(int start, int end) {
        super.calcMinMax(start, end);
        for (BarEntry e : mYVals) {
            if (e != null && e.isStacked()) {
                mYMin = Math.min(mYMin, -e.getNegativeSum());
                mYMax = Math.max(mYMax, e.getPositiveSum());
            }
        }
    }

    @Override public float getBarSpace() { return mBarSpace; }
    /** One colour for every bar. */
    public void setBarColor(int color) { setColor(color); mSignColors = false; }
    public void setBarSpacePercent(float percent) { mBarSpace = percent / 100f; }
    private float mBarBorderWidth = 0f;
    private int mBarBorderColor = Color.BLACK;
    public void setBarBorderWidth(float width) { mBarBorderWidth = width; }
    @Override public float getBarBorderWidth() { return mBarBorderWidth; }
    public void setBarBorderColor(int color) { mBarBorderColor = color; }
    @Override public int getBarBorderColor() { return mBarBorderColor; }
    @Override public boolean isStacked() { return mStackSize > 1; }
    @Override public int getStackSize() { return mStackSize; }
    public void setBarShadowColor(int color) { mBarShadowColor = color; }
    @Override public int getBarShadowColor() { return mBarShadowColor; }
    public void setHighLightAlpha(int alpha) { mHighLightAlpha = alpha; }
    @Override public int getHighLightAlpha() { return mHighLightAlpha; }
    public void setIsValShowInside(boolean inside) { mValShowInside = inside; }
    @Override public boolean isValShowInside() { return mValShowInside; }
    public void setIncreasingColor(int color) { mIncreasingColor = color; mSignColors = true; }
    @Override public int getIncreasingColor() { return mIncreasingColor; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; mSignColors = true; }
    @Override public int getDecreasingColor() { return mDecreasingColor; }
    public void setFlatColor(int color) { mFlatColor = color; mSignColors = true; }
    @Override public int getFlatColor() { return mFlatColor; }
    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }
    @Override public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }
    @Override public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }
    public void setFlatPaintStyle(Paint.Style style) { mFlatPaintStyle = style; }
    @Override public Paint.Style getFlatPaintStyle() { return mFlatPaintStyle; }

    /** The colour of the bar at index: by its entry's flag when sign colours are set, else from the list. */
    public int getBarColor(int index) {
        BarEntry e = index < mYVals.size() ? mYVals.get(index) : null;
        if (mSignColors && e != null && e.getData() instanceof Integer) {
            int flag = (Integer) e.getData();
            return flag > 0 ? mIncreasingColor : flag < 0 ? mDecreasingColor : mFlatColor;
        }
        return getColor(index);
    }
}
