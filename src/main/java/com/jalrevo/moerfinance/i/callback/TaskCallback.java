/*
 * Outcome callback: onSuccess carries no data, while onFailure carries only a message string.
 */
package com.jalrevo.moerfinance.i.callback;

public interface TaskCallback {
    void onSuccess();

    void onFailure(String message);
}
