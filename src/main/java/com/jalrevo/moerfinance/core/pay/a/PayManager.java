/*
 * Sends the payment requests to the pay server and turns their answers into Orders or plain
 * values. The request methods copy fields out of an Order or their arguments into a PayService
 * call and hand the resulting Observable, with the caller's callback, to HttpHandlerBuilder; they
 * return nothing. The parse methods take the raw response text, pass it through the inherited
 * unwrapResult, and read the JSON mostly with optString, so absent keys do not give null. One
 * instance and one lazily built PayService are shared by all callers.
 */
package com.jalrevo.moerfinance.core.pay.a;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.ApiUrls;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.pay.PayCoupon;
import com.jalrevo.moerfinance.i.profile.ProfileFields;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 支付与充值的网络请求和解析：下单前取价格与余额、创建订单、用余额支付、查询余额、充值金额列表、创建充值订单。
 * 请求发往支付服务器（ApiUrls.getPayApiUrl）。
 */
public class PayManager extends BaseNetworkResponseParser {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PayManager instance;

    private PayService service;

    /**
     * synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /** 下单前：取商品的标题、说明、价格、用户余额和可用优惠券 */
    public void readyBuy(Order order, HttpCallback callback) {
        // Sends only the four goods fields; the coupon and the provider are left for readyPay.
        execute(getService().readyBuy(order.getGoodsId(), order.getType(), order.getBusinessId(), order.getAmount()), callback);
    }

    /** 创建订单（使用选中的优惠券与支付方式） */
    public void readyPay(Order payInfo, HttpCallback callback) {
        // Sends the same four goods fields as readyBuy plus couponId and payProvider, so an Order
        // from parseOrderInfo can be reused once those two fields are set.
        execute(getService().readyPay(payInfo.getGoodsId(), payInfo.getType(), payInfo.getBusinessId(), payInfo.getAmount(),
                payInfo.getCouponId(), payInfo.getPayProvider()), callback);
    }

    /** 用余额支付订单 */
    public void payBalance(String orderId, HttpCallback callback) {
        execute(getService().payBalance(orderId), callback);
    }

    public void queryBalance(HttpCallback callback) {
        execute(getService().queryBalance(), callback);
    }

    public void queryChargeMoney(HttpCallback callback) {
        execute(getService().queryChargeMoney(), callback);
    }

    /** 创建充值订单 */
    public void goToCharge(String amount, String payType, HttpCallback callback) {
        execute(getService().goToCharge(amount, payType), callback);
    }

    /**
     * Copies back the four goods fields that readyPay needs, together with price, balance and
     * coupons. The coupon list is empty, not null, when "coupons" is missing.
     */
    public Order parseOrderInfo(String data) throws MoerException {
        JSONObject json = parseObject(data);
        Order info = new Order();
        info.setGoodsId(json.optString("goodsId"));
        info.setType(json.optString("type"));
        info.setBusinessId(json.optString("businessId"));
        info.setAmount(json.optString("amount"));
        info.setTitle(json.optString("title"));
        info.setDescription(json.optString("description"));
        info.setPrice(json.optString("price"));
        info.setBalance(json.optString("balance"));
        List<ProfileFields> coupons = new ArrayList<>();
        JSONArray array = json.optJSONArray("coupons");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            PayCoupon coupon = new PayCoupon();
            coupon.setAvatar(item.optString("id"));
            coupon.setMobile(item.optString("cash"));
            coupon.setProvince(item.optString("type"));
            coupon.setCompany(item.optString("status"));
            coupon.setNickname(item.optString("name"));
            coupon.setBirthday(item.optString("discount"));
            coupons.add(coupon);
        }
        info.setCoupons(coupons);
        return info;
    }

    /** 创建订单的结果：订单号 */
    public String parseReadyBuy(String data) throws MoerException {
        // A missing orderId does not throw; only a body that is not a JSON object does.
        return parseObject(data).optString("orderId");
    }

    /**
     * Reads the state after payment; amount, balance and coupons are not set here and stay null.
     */
    public Order parsePurchaseResult(String data) throws MoerException {
        JSONObject json = parseObject(data);
        Order order = new Order();
        order.setOrderId(json.optString("orderId"));
        order.setGoodsId(json.optString("goodsId"));
        order.setType(json.optString("type"));
        order.setTitle(json.optString("title"));
        order.setPrice(json.optString("price"));
        order.setStatus(json.optString("status"));
        return order;
    }

    public String parseBalance(String data) throws MoerException {
        return parseObject(data).optString("balance");
    }

    /**
     * The unwrapped result must be a JSON array. The whole list is built inside one try, so any
     * element that getString rejects discards the items already read and throws, instead of
     * returning part of the list.
     */
    public List<String> parseRechargeList(String data) throws MoerException {
        List<String> amounts = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(unwrapResult(data));
            for (int i = 0; i < array.length(); i++) {
                amounts.add(array.getString(i));
            }
        } catch (JSONException e) {
            throw new MoerException(data, -3);
        }
        return amounts;
    }

    /**
     * Keeps only the order id, amount, title and description; the goods fields stay null.
     */
    public Order parseRecharge(String data) throws MoerException {
        JSONObject json = parseObject(data);
        Order order = new Order();
        order.setOrderId(json.optString("orderId"));
        order.setAmount(json.optString("amount"));
        order.setTitle(json.optString("title"));
        order.setDescription(json.optString("description"));
        return order;
    }

    /**
     * Only JSONException becomes MoerException here; whatever unwrapResult throws passes through
     * unchanged. The exception carries the full response text, not the unwrapped part.
     */
    private JSONObject parseObject(String data) throws MoerException {
        try {
            return new JSONObject(unwrapResult(data));
        } catch (JSONException e) {
            throw new MoerException(data, -3);
        }
    }

    /**
     * A null callback is handed to HttpHandlerBuilder as it is; nothing here puts a default in its
     * place.
     */
    private void execute(Observable<String> observable, HttpCallback callback) {
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .build();
    }

    /**
     * Built on first use and then reused; the base URL is read only at that moment, so a later
     * change to what ApiUrls.getPayApiUrl returns does not reach an existing service.
     */
    private PayService getService() {
        if (service == null) {
            service = RetrofitUtils.defaultBuilder().baseUrl(ApiUrls.getPayApiUrl())
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build().create(PayService.class);
        }
        return service;
    }

    interface PayService {

        @RequestMarker
        @FormUrlEncoded
        @POST("pay/readyBuy.json")
        Observable<String> readyBuy(@Field("goodsId") String goodsId, @Field("type") String type,
                                    @Field("businessId") String businessId, @Field("amount") String amount);

        @RequestMarker
        @FormUrlEncoded
        @POST("pay/createOrder.json")
        Observable<String> readyPay(@Field("goodsId") String goodsId, @Field("type") String type,
                                    @Field("businessId") String businessId, @Field("amount") String amount,
                                    @Field("couponId") String couponId, @Field("payProvider") String payProvider);

        @RequestMarker
        @FormUrlEncoded
        @POST("pay/payByBalance.json")
        Observable<String> payBalance(@Field("orderId") String orderId);

        @RequestMarker
        @POST("pay/balance.json")
        Observable<String> queryBalance();

        @RequestMarker
        @POST("pay/rechargeAmounts.json")
        Observable<String> queryChargeMoney();

        @RequestMarker
        @FormUrlEncoded
        @POST("pay/recharge.json")
        Observable<String> goToCharge(@Field("amount") String amount, @Field("payType") String payType);
    }
}
