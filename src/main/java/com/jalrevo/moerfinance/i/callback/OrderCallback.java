/*
 * Reports an order outcome in one of two forms: a MoerException through onError, or an Order
 * result through onOrder.
 */
package com.jalrevo.moerfinance.i.callback;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;

public interface OrderCallback {
    void onError(MoerException exception);

    void onOrder(Order result);
}
