/*
 * Two argument-free hooks, one for the start of an action and one for its finish, carrying no data
 * either way.
 */
package com.jalrevo.moerfinance.i.callback;

public interface ActionCallback {
    void onStart();

    void onFinish();
}
