/*
 * Describes one chart series as a base value with a symmetric spread, plus its LinePoint children,
 * a sparse index-to-label map, an amount, a count and a selected flag. The bound and ratio getters
 * are derived from base and spread on each call, so they follow any later setter.
 */
package com.jalrevo.moerfinance.core.stockchart;

import android.util.SparseArray;

import java.util.ArrayList;

public class ChartSeries {
    private float base;
    private float spread;
    private ArrayList<LinePoint> children = new ArrayList<LinePoint>();
    /**
     * SparseArray is keyed by int, so labels can be kept for scattered indexes without filling the
     * gaps.
     */
    private SparseArray<String> labelMap = new SparseArray<String>();
    private double amount;
    private int count;
    private boolean selected;

    /**
     * The range is base ± spread; for example, base 10 and spread 0.5 give 9.5 to 10.5.
     */
    public float getLowerBound() {
        return base - spread;
    }

    public float getUpperBound() {
        return base + spread;
    }

    /**
     * This is the spread as a fraction of base, for example 0.5 / 10 = 0.05; it uses float
     * division, so a base of 0 yields infinity or NaN rather than throwing.
     */
    public float getSpreadRatio() {
        return spread / base;
    }

    /**
     * This mirrors the ratio for the lower side, giving -0.05 in the example above.
     */
    public float getNegativeSpreadRatio() {
        return -getSpreadRatio();
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public float getBase() {
        return base;
    }

    public void setBase(float base) {
        this.base = base;
    }

    public float getSpread() {
        return spread;
    }

    public void setSpread(float spread) {
        this.spread = spread;
    }

    public ArrayList<LinePoint> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<LinePoint> children) {
        this.children = children;
    }

    public SparseArray<String> getLabelMap() {
        return labelMap;
    }

    public void setLabelMap(SparseArray<String> labelMap) {
        this.labelMap = labelMap;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
