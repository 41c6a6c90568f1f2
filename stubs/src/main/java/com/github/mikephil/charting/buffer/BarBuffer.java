/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** The corners (left, top, right, bottom) of each bar of a data set, in values. */
public class BarBuffer {
    public final float[] buffer;
    protected int index = 0;
    protected float mBarSpace = 0f;
    protected float mGroupSpace = 0f;
    protected int mDataSetIndex = 0;
    protected int mDataSetCount = 1;
    protected boolean mContainsStacks;
    protected boolean mInverted = false;
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public BarBuffer(int size, float groupspace, int dataSetCount, boolean containsStacks) {
        buffer = new float[size];
        mGroupSpace = groupspace;
        mDataSetCount = dataSetCount;
        mContainsStacks = containsStacks;
    }

    public int size() { return buffer.length; }
    public void setBarSpace(float barspace) { mBarSpace = barspace; }
    public void setDataSet(int index) { mDataSetIndex = index; }
    public void setInverted(boolean inverted) { mInverted = inverted; }
    public void setPhases(float phaseX, float phaseY) { this.phaseX = phaseX; this.phaseY = phaseY; }

    protected void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    /**
     * Unlike the library's feed, neither mInverted nor mContainsStacks is read here. Inverted axes
     * leave top and bottom unswapped, and a stacked entry is drawn as one bar of its getVal()
     * instead of one segment per stack value.
     */
    public void feed(IBarDataSet data) {
        index = 0;
        float size = data.getEntryCount() * phaseX;
        float barWidth = 0.5f;
        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) continue;
            float x = e.getXIndex() + e.getXIndex() * (mDataSetCount - 1) + mDataSetIndex + mGroupSpace * e.getXIndex() + mGroupSpace / 2f;
            float y = e.getVal();
            float bottom = y >= 0 ? 0f : y;
            float top = y >= 0 ? y : 0f;
            if (Float.isNaN(y)) { top = 0f; bottom = 0f; }
            float left = x - barWidth + mBarSpace / 2f;
            float right = x + barWidth - mBarSpace / 2f;
            addBar(left, top * phaseY, right, bottom * phaseY);
        }
        while (index < buffer.length) buffer[index++] = 0f;
    }
}
