/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.data;

import android.util.SparseArray;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float mGroupSpace = 0.8f;

    public BarData() { super(); }
    public BarData(List<String> xVals) { super(xVals); }
    public BarData(String[] xVals) { super(xVals); }
    public BarData(List<String> xVals, List<IBarDataSet> dataSets) { super(xVals, dataSets); }
    public BarData(String[] xVals, List<IBarDataSet> dataSets) { super(xVals, dataSets); }
    public BarData(List<String> xVals, IBarDataSet dataSet) { super(xVals, listOf(dataSet)); }
    public BarData(String[] xVals, IBarDataSet dataSet) { super(xVals, listOf(dataSet)); }
    public BarData(SparseArray<String> xVals, IBarDataSet dataSet) { super(labelsOf(xVals), listOf(dataSet)); }

    public float getGroupSpace() { return mDataSets.size() <= 1 ? 0f : mGroupSpace; }
    public void setGroupSpace(float percent) { mGroupSpace = percent / 100f; }
    public boolean isGrouped() { return mDataSets.size() > 1; }
}
