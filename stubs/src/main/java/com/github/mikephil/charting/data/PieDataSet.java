/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** Slices; each may have its own outer radius (a fraction of the chart's radius). */
public class PieDataSet extends DataSet<Entry> {
    private float mSliceSpace = 0f;
    private List<Float> mRadiusOuter;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float spaceDp) { mSliceSpace = Utils.convertDpToPixel(Math.max(0f, Math.min(20f, spaceDp))); }
    public float getSliceSpace() { return mSliceSpace; }
    public void setRadiusOuter(List<Float> radius) { mRadiusOuter = radius; }

    /** The outer radius of slice index, as a fraction (1 = full). */
    public float getRadiusOuter(int index) {
        if (mRadiusOuter == null || index >= mRadiusOuter.size() || mRadiusOuter.get(index) == null) return 1f;
        return mRadiusOuter.get(index);
    }
}
