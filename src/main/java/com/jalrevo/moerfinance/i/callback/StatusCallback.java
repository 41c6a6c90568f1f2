/*
 * Extends OrderCallback with two boolean queries, so an implementer must also supply onError and
 * onOrder.
 */
package com.jalrevo.moerfinance.i.callback;

public interface StatusCallback extends OrderCallback {
    boolean isCompleted();

    boolean isCancelled();
}
