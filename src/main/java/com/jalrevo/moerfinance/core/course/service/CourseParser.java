/*
 * Turns raw course and salon responses into models. Each method first strips the common response
 * envelope with unwrapResult from BaseNetworkResponseParser, which can throw MoerException, and
 * then reads the JSON body. JSON errors are logged along with the raw response instead of being
 * thrown.
 */
package com.jalrevo.moerfinance.core.course.service;

import com.jalrevo.moerfinance.core.course.CourseBase;
import com.jalrevo.moerfinance.core.course.LiveCourse;
import com.jalrevo.moerfinance.core.course.SalonDetail;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.i.pay.PayParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教程pay相关的接口解析器
 */

public class CourseParser extends BaseNetworkResponseParser implements PayParser {

    private static final String TAG = "CourseParser";

    @Override
    public LiveCourse parsePayResult(String response) throws MoerException {
        String host = unwrapResult(response);
        // Stays null when the body is not a JSON object, so callers must handle a null result.
        LiveCourse data = null;
        try {
            JSONObject jsonObject = new JSONObject(host);
            data = new LiveCourse(jsonObject);
        } catch (JSONException e) {
            Logger.error(TAG, "parseVideoCourseDetail解析错误", e, response);
        }
        return data;
    }

    @Override
    public String parsePayToken(String response) throws MoerException {
        // Returns the unwrapped body string itself, with no JSON parsing.
        return unwrapResult(response);
    }

    @Override
    public boolean parsePayState(String response) throws MoerException {
        // Defers entirely to the base class check.
        return super.parsePayState(response);
    }

    @Override
    public CourseBase parsePayInfo(String response) throws MoerException {
        String host = unwrapResult(response);
        // Same null-on-bad-JSON rule as parsePayResult, but the result is a SalonDetail.
        SalonDetail data = null;
        try {
            JSONObject jsonObject = new JSONObject(host);
            data = new SalonDetail(jsonObject);
        } catch (JSONException e) {
            Logger.error(TAG, "parseSalonDetail解析错误", e, response);
        }
        return data;
    }

    @Override
    public Order parsePayOrder(String response) throws MoerException {
        String host = unwrapResult(response);
        // Unlike the other parsers, this always returns an Order. On bad JSON its fields keep the
        // Order defaults, and missing keys become empty strings through optString.
        Order order = new Order();
        try {
            JSONObject data = new JSONObject(host);
            order.setGoodsId(data.optString("goodsId"));
            order.setGoodsType(data.optString("goodsType"));
            order.setOrderType(data.optString("orderType"));
            order.setGoodDesc(data.optString("goodDesc"));
            order.setRequestUserId(data.optString("requestUserId"));
        } catch (JSONException e) {
            Logger.error(TAG, "生成课程订单数据解析错误", e, response);
        }
        return order;
    }
}
