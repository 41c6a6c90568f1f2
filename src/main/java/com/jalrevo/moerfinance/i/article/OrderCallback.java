package com.jalrevo.moerfinance.i.article;

import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Each method matches an asynchronous method of OrderApi and takes the same HttpCallback.
 */
public interface OrderCallback {

    void onOrdersLoaded(HttpCallback callback);

    void onOrderCreated(int payWay, String teacherId, String productId, String couponId, HttpCallback callback);

    void onOrderPaid(String orderId, Paginator paginator, HttpCallback callback);

    void onOrderCancelled(String orderId, HttpCallback callback);

    void onOrderUpdated(String orderId, boolean isUpdate, HttpCallback callback);

    /**
     * Takes an orderId, while OrderApi.refundOrder takes requestFailReason.
     */
    void onOrderRefunded(String orderId, HttpCallback callback);

    void onOrderConfirmed(String orderId, HttpCallback callback);

    void onOrderDeleted(String orderId, HttpCallback callback);

    void onRefundCancelled(String orderId, HttpCallback callback);

    void onOrderRestored(String orderId, HttpCallback callback);

}
