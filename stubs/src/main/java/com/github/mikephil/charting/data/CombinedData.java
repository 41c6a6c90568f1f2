/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.data;

import android.util.SparseArray;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/** Bars and lines over the same x labels. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;

    public CombinedData() { super(); }
    public CombinedData(List<String> xVals) { super(xVals); }
    public CombinedData(String[] xVals) { super(xVals); }
    public CombinedData(SparseArray<String> xVals) { super(labelsOf(xVals)); }

    // Only line and bar data can be added here; the library's CombinedData also takes scatter,
    // candle and bubble data.
    public void setData(LineData data) {
        mLineData = data;
        mDataSets.addAll((List) data.getDataSets());
        init();
    }

    public void setData(BarData data) {
        mBarData = data;
        mDataSets.addAll((List) data.getDataSets());
        init();
    }

    public LineData getLineData() { return mLineData; }
    public BarData getBarData() { return mBarData; }

    @Override
    public void notifyDataChanged() {
        if (mLineData != null) mLineData.notifyDataChanged();
        if (mBarData != null) mBarData.notifyDataChanged();
        init();
    }
}
