package com.jalrevo.moerfinance.i.widget;

/**
 * Supplies a width and a height as ints.
 */
public interface SizeProvider {
    int getWidth();

    int getHeight();
}
