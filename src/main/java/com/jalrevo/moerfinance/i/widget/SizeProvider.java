package com.jalrevo.moerfinance.i.widget;

/**
 * Supplies a task id and its delay in milliseconds.
 */
public interface SizeProvider {
    int getTaskId();

    int getDelay();
}
