/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.data;

import android.util.SparseArray;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    public LineData() { super(); }
    public LineData(List<String> xVals) { super(xVals); }
    public LineData(String[] xVals) { super(xVals); }
    public LineData(List<String> xVals, List<ILineDataSet> dataSets) { super(xVals, dataSets); }
    public LineData(String[] xVals, List<ILineDataSet> dataSets) { super(xVals, dataSets); }
    public LineData(List<String> xVals, ILineDataSet dataSet) { super(xVals, listOf(dataSet)); }
    public LineData(String[] xVals, ILineDataSet dataSet) { super(xVals, listOf(dataSet)); }
    public LineData(SparseArray<String> xVals, List<ILineDataSet> dataSets) { super(labelsOf(xVals), dataSets); }
}
