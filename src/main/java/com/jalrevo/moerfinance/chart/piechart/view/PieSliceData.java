/*
 * Holds one ring-chart slice as a mutable value and label pair, which PieChart.setPieEntries reads
 * to build its entries.
 */
package com.jalrevo.moerfinance.chart.piechart.view;

/**
 * 环形图饼块
 */
public class PieSliceData {
    private float value;
    private String label;

    public PieSliceData(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
