package com.jalrevo.moerfinance.i.pay;

import com.jalrevo.moerfinance.core.course.CourseBase;
import com.jalrevo.moerfinance.core.course.LiveCourse;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;

/**
 * 支付解析器
 */

public interface PayParser {
    /**
     * 解析支付token对象
     *
     * @param json 服务器返回数据
     * @return 返回支付token对象
     */
    public String parsePayToken(String json) throws MoerException;

    /**
     * 解析支付状态
     *
     * @param json 服务器返回数据
     * @return 返回支付状态
     */
    public boolean parsePayState(String json) throws MoerException;

    /**
     * 解析支付信息
     *
     * @param json 服务器返回数据
     * @return 返回支付信息
     */
    public CourseBase parsePayInfo(String json) throws MoerException;

    /**
     * 解析支付订单
     *
     * @param json 服务器返回数据
     * @return 返回支付订单
     */
    public Order parsePayOrder(String json) throws MoerException;

    /**
     * 解析支付结果
     *
     * @param json 服务器返回数据
     * @return 返回支付结果
     */
    public LiveCourse parsePayResult(String json) throws MoerException;
}
