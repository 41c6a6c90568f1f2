package com.jalrevo.moerfinance.interfaces.common;

/**
 * Marker for objects handed back through a callback (QuestionAnswer is one).
 */
public interface Callback {
}
