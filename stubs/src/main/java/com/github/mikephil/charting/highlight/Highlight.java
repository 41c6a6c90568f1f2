/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.highlight;

/** Which value is highlighted: x index, data set, and the stack entry of a stacked bar. */
public class Highlight {
    private final int mXIndex;
    private final int mDataSetIndex;
    private int mStackIndex = -1;
    private float mValue = Float.NaN;

    public Highlight(int xIndex, int dataSet) {
        mXIndex = xIndex;
        mDataSetIndex = dataSet;
    }

    public Highlight(int xIndex, int dataSet, int stackIndex) {
        this(xIndex, dataSet);
        mStackIndex = stackIndex;
    }

    public Highlight(int xIndex, float value, int dataSet) {
        this(xIndex, dataSet);
        mValue = value;
    }

    public int getDataSetIndex() { return mDataSetIndex; }
    public int getXIndex() { return mXIndex; }
    public int getStackIndex() { return mStackIndex; }
    public float getValue() { return mValue; }

    public boolean equalTo(Highlight h) {
        return h != null && mDataSetIndex == h.mDataSetIndex && mXIndex == h.mXIndex && mStackIndex == h.mStackIndex;
    }
}
