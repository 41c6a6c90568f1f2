/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.data;

/** A bar; stacked when built from several values. */
public class BarEntry extends Entry {
    private float[] mVals;
    private float mNegativeSum;
    private float mPositiveSum;

    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        setVals(vals);
    }

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }

    public float[] getVals() { return mVals; }

    public void setVals(float[] vals) {
        mVals = vals;
        setVal(sum(vals));
        mNegativeSum = 0;
        mPositiveSum = 0;
        if (vals != null) {
            for (float f : vals) {
                if (f <= 0f) mNegativeSum += Math.abs(f); else mPositiveSum += f;
            }
        }
    }

    public boolean isStacked() { return mVals != null; }
    public float getNegativeSum() { return mNegativeSum; }
    public float getPositiveSum() { return mPositiveSum; }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) for (float f : vals) s += f;
        return s;
    }
}
