/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    protected List<String> mValues = new ArrayList<>();
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    protected int mSpaceBetweenLabels = 4;
    public int mAxisLabelModulus = 1;
    public int mYAxisLabelModulus = 1;
    protected boolean mAvoidFirstLastClipping = false;
    protected XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxis() {
        super();
        mYOffset = 4f;
    }

    public XAxisPosition getPosition() { return mPosition; }
    public void setPosition(XAxisPosition pos) { mPosition = pos; }
    protected float mLabelRotationAngle = 0f;
    public void setLabelRotationAngle(float angle) { mLabelRotationAngle = angle; }
    public float getLabelRotationAngle() { return mLabelRotationAngle; }
    public void setSpaceBetweenLabels(int spaceCharacters) { mSpaceBetweenLabels = spaceCharacters; }
    public int getSpaceBetweenLabels() { return mSpaceBetweenLabels; }
    /** A fixed number of labels skipped between two drawn ones; the chart then no longer works it out. */
    protected boolean mIsAxisModulusCustom = false;
    public void setLabelsToSkip(int count) { mIsAxisModulusCustom = true; mAxisLabelModulus = Math.max(0, count) + 1; }
    public boolean isAxisModulusCustom() { return mIsAxisModulusCustom; }
    public void setAvoidFirstLastClipping(boolean enabled) { mAvoidFirstLastClipping = enabled; }
    public boolean isAvoidFirstLastClippingEnabled() { return mAvoidFirstLastClipping; }
    public void setValues(List<String> values) { mValues = values == null ? new ArrayList<String>() : values; }
    public List<String> getValues() { return mValues; }

    /** The longest label, for measuring. */
    public String getLongestLabel() {
        String longest = "";
        for (String v : mValues) {
            if (v != null && v.length() > longest.length()) longest = v;
        }
        return longest;
    }
}
