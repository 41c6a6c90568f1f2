/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** A list of entries with how they are drawn: colours, value text, axis. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mYVals;
    protected float mYMax = 0f;
    protected float mYMin = 0f;
    private String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected List<Integer> mValueColors = new ArrayList<>();
    protected ValueFormatter mValueFormatter;
    protected Typeface mValueTypeface;
    protected float mValueTextSize = Utils.convertDpToPixel(9f);
    protected boolean mDrawValues = true;
    protected boolean mHighlightEnabled = true;
    protected boolean mVisible = true;
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected int mHighLightColor = Color.rgb(255, 187, 115);

    public DataSet(List<T> yVals, String label) {
        mLabel = label;
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mColors.add(Color.rgb(140, 234, 255));
        mValueColors.add(Color.BLACK);
        calcMinMax(0, mYVals.size());
    }

    public void notifyDataSetChanged() {
        calcMinMax(0, mYVals.size());
    }

    @Override
    public void calcMinMax(int start, int end) {
        if (mYVals.isEmpty()) return;
        int endValue = (end == 0 || end >= mYVals.size()) ? mYVals.size() - 1 : end;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (int i = Math.max(0, start); i <= endValue; i++) {
            T e = mYVals.get(i);
            if (e != null && !Float.isNaN(e.getVal())) {
                if (e.getVal() < mYMin) mYMin = e.getVal();
                if (e.getVal() > mYMax) mYMax = e.getVal();
            }
        }
        if (mYMin == Float.MAX_VALUE) {
            mYMin = 0f;
            mYMax = 0f;
        }
    }

    public List<T> getYVals() { return mYVals; }
    public void setYVals(List<T> yVals) { mYVals = yVals; notifyDataSetChanged(); }
    @Override public int getEntryCount() { return mYVals.size(); }
    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public T getEntryForIndex(int index) { return mYVals.get(index); }

    /**
     * An x index with no entry gives null here, unlike the library, whose binary search returns
     * the entry nearest that x index.
     */
    @Override
    public T getEntryForXIndex(int xIndex) {
        for (T e : mYVals) {
            if (e != null && e.getXIndex() == xIndex) return e;
        }
        return null;
    }

    @Override
    public float getYValForXIndex(int xIndex) {
        T e = getEntryForXIndex(xIndex);
        return e != null ? e.getVal() : Float.NaN;
    }

    @Override public int getEntryIndex(T e) { return mYVals.indexOf(e); }
    public boolean addEntry(T e) { mYVals.add(e); notifyDataSetChanged(); return true; }
    public void clear() { mYVals.clear(); }
    @Override public String getLabel() { return mLabel; }
    public void setLabel(String label) { mLabel = label; }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    @Override public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
    @Override public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    @Override public boolean isVisible() { return mVisible; }
    @Override public void setVisible(boolean visible) { mVisible = visible; }
    @Override public int getColor() { return mColors.get(0); }
    @Override public int getColor(int index) { return mColors.get(Math.abs(index) % mColors.size()); }
    @Override public List<Integer> getColors() { return mColors; }
    /**
     * A null or empty list is ignored here and the old colours stay; the library stores the list
     * as given.
     */
    public void setColors(List<Integer> colors) { if (colors != null && !colors.isEmpty()) mColors = colors; }
    public void setColors(int[] colors) {
        List<Integer> list = new ArrayList<>();
        for (int c : colors) list.add(c);
        setColors(list);
    }
    public void setColor(int color) { mColors = new ArrayList<>(); mColors.add(color); }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    public int getHighLightColor() { return mHighLightColor; }
    @Override public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }
    @Override public ValueFormatter getValueFormatter() { return mValueFormatter == null ? new DefaultValueFormatter(1) : mValueFormatter; }
    @Override public void setValueTextColor(int color) { mValueColors = new ArrayList<>(); mValueColors.add(color); }
    public void setValueTextColors(List<Integer> colors) { if (colors != null && !colors.isEmpty()) mValueColors = colors; }
    @Override public int getValueTextColor() { return mValueColors.get(0); }
    @Override public int getValueTextColor(int index) { return mValueColors.get(index % mValueColors.size()); }
    @Override public void setValueTextSize(float size) { mValueTextSize = Utils.convertDpToPixel(size); }
    @Override public float getValueTextSize() { return mValueTextSize; }
    public void setValueTypeface(Typeface tf) { mValueTypeface = tf; }
    @Override public Typeface getValueTypeface() { return mValueTypeface; }
    @Override public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }
}
