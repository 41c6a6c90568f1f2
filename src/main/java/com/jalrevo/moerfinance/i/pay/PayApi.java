package com.jalrevo.moerfinance.i.pay;

import com.jalrevo.moerfinance.core.course.CourseBase;
import com.jalrevo.moerfinance.core.course.CourseMeta;
import com.jalrevo.moerfinance.core.course.LiveCourse;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * 支付请求接口
 */

public interface PayApi {
    /**
     * 请求调用支付
     *
     * @param id 支付对象ID
     */
    public void requestPayById(String id, HttpCallback callback);

    /**
     * 请求调用支付
     */
    public void requestPayByPair(String flag, String id, HttpCallback callback);

    /**
     * 请求调用支付
     *
     * @param meta 支付参数对象
     */
    public void requestPayByType(CourseMeta meta, HttpCallback callback);

    /**
     * 解析支付token
     */
    public String fetchPayToken(String token_url) throws MoerException;

    /**
     * 请求获取支付状态
     *
     * @param orderId 订单ID
     */
    public void requestPayStatus(String orderId, HttpCallback callback);

    /**
     * 请求获取支付状态
     *
     * @param orderId 订单ID
     */
    public void requestPayStatusPair(String flag, String orderId, HttpCallback callback);

    /**
     * 取消支付请求
     *
     * @param orderId 订单ID
     */
    public void requestPayCancel(String flag, String orderId, HttpCallback callback);

    /**
     * 解析支付状态
     */
    public boolean checkPayState(String orderId) throws MoerException;

    /**
     * 解析支付信息
     */
    public CourseBase fetchPayInfo(String json) throws MoerException;

    /**
     * 解析支付订单
     */
    public Order fetchPayOrder(String json) throws MoerException;

    /**
     * 解析支付结果
     */
    public LiveCourse fetchPayResult(String json) throws MoerException;
}
