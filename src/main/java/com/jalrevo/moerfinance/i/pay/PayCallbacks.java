package com.jalrevo.moerfinance.i.pay;

import com.jalrevo.moerfinance.core.course.CourseMeta;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * 支付回调接口
 */

public interface PayCallbacks {

    /**
     * 调用支付
     *
     * @param id 支付对象ID
     */
    public void notifyPayById(String id, HttpCallback callback);

    /**
     * 调用支付
     */
    public void notifyPayByPair(String flag, String id, HttpCallback callback);

    /**
     * 调用支付
     *
     * @param meta 支付参数对象
     */
    public void notifyPayByType(CourseMeta meta, HttpCallback callback);


    /**
     * 请求获取支付状态
     *
     * @param orderId 订单ID
     */
    public void notifyPayStatus(String orderId, HttpCallback callback);

    /**
     * 请求获取支付状态
     *
     * @param orderId 订单ID
     */
    public void notifyPayStatusPair(String flag, String orderId, HttpCallback callback);

    /**
     * 取消支付请求
     *
     * @param orderId 订单ID
     */
    public void notifyPayCancel(String flag, String orderId, HttpCallback callback);

}
