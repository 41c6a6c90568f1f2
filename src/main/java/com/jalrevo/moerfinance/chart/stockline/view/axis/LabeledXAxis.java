/*
 * X axis holding a sparse map from x index to label text, which LabeledXAxisRenderer uses for both
 * labels and grid lines.
 */
package com.jalrevo.moerfinance.chart.stockline.view.axis;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

public class LabeledXAxis extends XAxis {
    private SparseArray<String> labels;

    public SparseArray<String> getLabels() {
        return labels;
    }

    public void setLabels(SparseArray<String> labels) {
        this.labels = labels;
    }
}
