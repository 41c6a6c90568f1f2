/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.data;

import android.util.SparseArray;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The x labels and the data sets of a chart, with their value range per axis. */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected float mYMax = 0f;
    protected float mYMin = 0f;
    protected float mLeftAxisMax = 0f;
    protected float mLeftAxisMin = 0f;
    protected float mRightAxisMax = 0f;
    protected float mRightAxisMin = 0f;
    protected float mXValMaximumLength = 0;
    protected List<String> mXVals;
    protected List<T> mDataSets;

    public ChartData() {
        mXVals = new ArrayList<>();
        mDataSets = new ArrayList<>();
    }

    public ChartData(List<String> xVals) {
        this(xVals, new ArrayList<T>());
    }

    public ChartData(String[] xVals) {
        this(Arrays.asList(xVals));
    }

    public ChartData(List<String> xVals, List<T> sets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = sets == null ? new ArrayList<T>() : sets;
        init();
    }

    public ChartData(String[] xVals, List<T> sets) {
        this(Arrays.asList(xVals), sets);
    }

    /** Labels by x index; the missing ones are empty. */
    protected static List<String> labelsOf(SparseArray<String> labels) {
        List<String> list = new ArrayList<>();
        if (labels != null && labels.size() > 0) {
            int last = labels.keyAt(labels.size() - 1);
            for (int i = 0; i <= last; i++) list.add(labels.get(i, ""));
        }
        return list;
    }

    protected static <S> List<S> listOf(S set) {
        List<S> list = new ArrayList<>();
        list.add(set);
        return list;
    }

    /**
     * The library's ChartData first checks that no data set has more entries than there are x
     * values, and throws IllegalArgumentException if one does. This stub runs no such check, so an
     * oversized data set is accepted here.
     */
    protected void init() {
        calcMinMax(0, 0);
        calcXValMaximumLength();
    }

    private void calcXValMaximumLength() {
        int max = 0;
        for (String x : mXVals) {
            if (x != null && x.length() > max) max = x.length();
        }
        mXValMaximumLength = max;
    }

    public void calcMinMax(int start, int end) {
        if (mDataSets.isEmpty()) {
            mYMax = mYMin = 0f;
            return;
        }
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        mLeftAxisMin = mRightAxisMin = Float.MAX_VALUE;
        mLeftAxisMax = mRightAxisMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax(start, end);
            if (set.getEntryCount() == 0) continue;
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftAxisMin = Math.min(mLeftAxisMin, set.getYMin());
                mLeftAxisMax = Math.max(mLeftAxisMax, set.getYMax());
            } else {
                mRightAxisMin = Math.min(mRightAxisMin, set.getYMin());
                mRightAxisMax = Math.max(mRightAxisMax, set.getYMax());
            }
        }
        if (mYMin == Float.MAX_VALUE) { mYMin = 0f; mYMax = 0f; }
        if (mLeftAxisMin == Float.MAX_VALUE) { mLeftAxisMin = mRightAxisMin; mLeftAxisMax = mRightAxisMax; }
        if (mRightAxisMin == Float.MAX_VALUE) { mRightAxisMin = mLeftAxisMin; mRightAxisMax = mLeftAxisMax; }
        if (mLeftAxisMin == Float.MAX_VALUE) { mLeftAxisMin = mRightAxisMin = 0f; mLeftAxisMax = mRightAxisMax = 0f; }
    }

    public void notifyDataChanged() {
        init();
    }

    public int getDataSetCount() { return mDataSets.size(); }
    public float getYMin() { return mYMin; }
    public float getYMin(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMin : mRightAxisMin; }
    public float getYMax() { return mYMax; }
    public float getYMax(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMax : mRightAxisMax; }
    public float getXValMaximumLength() { return mXValMaximumLength; }
    public int getXValCount() { return mXVals.size(); }
    public List<String> getXVals() { return mXVals; }
    public void setXVals(List<String> xVals) { mXVals = xVals; calcXValMaximumLength(); }
    public void addXValue(String xVal) { mXVals.add(xVal); calcXValMaximumLength(); }
    public List<T> getDataSets() { return mDataSets; }
    public T getDataSetByIndex(int index) { return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index); }
    public void addDataSet(T d) { if (d != null) { mDataSets.add(d); init(); } }

    public int getYValCount() {
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        return count;
    }

    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() >= mDataSets.size()) return null;
        return mDataSets.get(highlight.getDataSetIndex()).getEntryForXIndex(highlight.getXIndex());
    }

    public void setValueFormatter(ValueFormatter f) { for (T set : mDataSets) set.setValueFormatter(f); }
    public void setValueTextColor(int color) { for (T set : mDataSets) set.setValueTextColor(color); }
    public void setValueTextSize(float size) { for (T set : mDataSets) set.setValueTextSize(size); }
    public void setDrawValues(boolean enabled) { for (T set : mDataSets) set.setDrawValues(enabled); }
    public void setHighlightEnabled(boolean enabled) { for (T set : mDataSets) set.setHighlightEnabled(enabled); }
    public void clearValues() { mDataSets.clear(); init(); }
}
