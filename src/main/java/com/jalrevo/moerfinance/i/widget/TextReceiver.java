/*
 * Declares one setText method that accepts a String and returns nothing.
 */
package com.jalrevo.moerfinance.i.widget;

public interface TextReceiver {
    void setText(String text);
}
