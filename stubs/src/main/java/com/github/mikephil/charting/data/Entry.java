/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.data;

/** One value of a data set, at an x index. */
public class Entry {
    private float mVal;
    private int mXIndex;
    private Object mData;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
        mData = data;
    }

    public int getXIndex() { return mXIndex; }
    public void setXIndex(int x) { mXIndex = x; }
    public float getVal() { return mVal; }
    public void setVal(float val) { mVal = val; }
    public Object getData() { return mData; }
    /** The value as text (as Float.toString writes it). */
    public String getValToString() { return String.valueOf(mVal); }
    public void setData(Object data) { mData = data; }

    @Override
    public String toString() {
        return "Entry, xIndex: " + mXIndex + " val (sum): " + getVal();
    }
}
