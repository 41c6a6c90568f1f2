/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Paint;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
    float getBarSpace();
    boolean isStacked();
    float getBarBorderWidth();
    int getBarBorderColor();
    int getStackSize();
    int getBarShadowColor();
    int getHighLightColor();
    int getHighLightAlpha();
    boolean isValShowInside();
    int getIncreasingColor();
    int getDecreasingColor();
    int getFlatColor();
    Paint.Style getIncreasingPaintStyle();
    Paint.Style getDecreasingPaintStyle();
    Paint.Style getFlatPaintStyle();
}
