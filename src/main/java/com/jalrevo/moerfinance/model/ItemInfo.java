/*
 * Declares an item with a readable and writable count, a settable label and a readable value.
 */
package com.jalrevo.moerfinance.model;

public interface ItemInfo {
    void setCount(int count);
    void setLabel(String label);
    String getValue();
    int getCount();
}
