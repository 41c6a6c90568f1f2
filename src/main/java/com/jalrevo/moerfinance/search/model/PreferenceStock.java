/*
 * Holds a stock's name and number. Equality compares only the numbers, so two entries with the
 * same number but different names are equal.
 */
package com.jalrevo.moerfinance.search.model;

public class PreferenceStock {
    private String name;
    private String number;

    public String getPreferenceStockName() {
        return name;
    }

    public void setPreferenceStockName(String name) {
        this.name = name;
    }

    private String getPreferenceStockNumber() {
        return number;
    }

    public void setPreferenceStockNumber(String number) {
        this.number = number;
    }

    @Override
    public boolean equals(Object obj) {
        // The number of this object must be set before comparing, and the name plays no part.
        return obj instanceof PreferenceStock
                && getPreferenceStockNumber().equals(((PreferenceStock) obj).getPreferenceStockNumber());
    }

}
