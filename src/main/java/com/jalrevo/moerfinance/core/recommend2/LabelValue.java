/*
 * Pairs a label with its value, both kept as plain strings with no parsing or checks.
 */
package com.jalrevo.moerfinance.core.recommend2;

public class LabelValue {


    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
