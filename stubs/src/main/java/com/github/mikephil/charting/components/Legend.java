/* Stand-in for the chart library (MPAndroidChart, not served by any registry): only the members the app's chart classes call or override. */
package com.github.mikephil.charting.components;

/** The chart's legend; the app only switches it off, so nothing is drawn for it. */
public class Legend extends ComponentBase {
    public Legend() {
        mEnabled = false;
    }
}
