/*
 * Generic single-method callback that receives one item of type T.
 */
package com.jalrevo.moerfinance.i.listener;

public interface ItemCallback<T> {

    void onItem(T item);

}
