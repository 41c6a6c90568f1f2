/*
 * Mutable box for a single int, defaulting to 0, so a value can be shared and updated by
 * reference.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.event.data;

public class IntHolder {

    private int value;

    public IntHolder() {
    }

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
