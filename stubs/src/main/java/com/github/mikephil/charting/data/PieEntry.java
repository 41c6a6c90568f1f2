/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.data;

/** A slice: a value with its label. */
public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(value, 0);
        this.label = label;
    }

    public String getLabel() { return label; }
    public float getValue() { return getVal(); }
}
