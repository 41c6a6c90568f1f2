/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {
    float getYMin();
    float getYMax();
    int getEntryCount();
    void calcMinMax(int start, int end);
    T getEntryForXIndex(int xIndex);
    T getEntryForIndex(int index);
    float getYValForXIndex(int xIndex);
    int getEntryIndex(T e);
    String getLabel();
    YAxis.AxisDependency getAxisDependency();
    void setAxisDependency(YAxis.AxisDependency dependency);
    boolean isHighlightEnabled();
    void setHighlightEnabled(boolean enabled);
    boolean isVisible();
    void setVisible(boolean visible);
    int getColor();
    int getColor(int index);
    List<Integer> getColors();
    void setValueFormatter(ValueFormatter f);
    ValueFormatter getValueFormatter();
    void setValueTextColor(int color);
    int getValueTextColor();
    int getValueTextColor(int index);
    void setValueTextSize(float size);
    float getValueTextSize();
    Typeface getValueTypeface();
    void setDrawValues(boolean enabled);
    boolean isDrawValuesEnabled();
}
