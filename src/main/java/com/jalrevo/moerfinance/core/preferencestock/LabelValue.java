/*
 * Immutable pair of a float and its label; PreferenceStockManager builds one per day for the
 * five-day flow.
 */
package com.jalrevo.moerfinance.core.preferencestock;

/**
 * 图表中的一项：一个数值和它的标签（例如资金流向的“净大单”）。
 */
public class LabelValue {

    private final float amount;
    private final String label;

    public LabelValue(float amount, String label) {
        this.amount = amount;
        this.label = label;
    }

    public float getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }
}
