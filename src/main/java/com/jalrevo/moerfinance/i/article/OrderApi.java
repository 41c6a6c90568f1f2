package com.jalrevo.moerfinance.i.article;

import com.jalrevo.moerfinance.core.camp.CampArticleInfo;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.userservice.UserDetail;

import java.util.ArrayList;

/**
 * Methods that change an order run asynchronously and answer through HttpCallback; lookups block
 * and declare MoerException.
 */
public interface OrderApi {

    void loadOrders(HttpCallback callback);

    /**
     * payWay is an int code, and the three ids are passed as strings.
     */
    void createOrder(int payWay, String teacherId, String productId, String couponId, HttpCallback callback);

    void payOrder(String orderId, Paginator paginator, HttpCallback callback);

    void cancelOrder(String orderId, HttpCallback callback);

    void updateOrder(String orderId, boolean isUpdate, HttpCallback callback);

    boolean checkOrder(String orderId) throws MoerException;

    ArrayList<UserDetail> getOrderList(String orderId) throws MoerException;

    /**
     * Unlike the other change methods, this one takes requestFailReason instead of an order id.
     */
    void refundOrder(String requestFailReason, HttpCallback callback);

    ArrayList<ArticleDetail> getOrderTags(String tag) throws MoerException;

    void confirmOrder(String orderId, HttpCallback callback);

    ArticleDetail getOrderDetail(String orderId) throws MoerException;

    void deleteOrder(String orderId, HttpCallback callback);

    Order getOrderPrice(String orderId) throws MoerException;

    void cancelRefund(String orderId, HttpCallback callback);

    CampArticleInfo getOrderOwner(String orderId) throws MoerException;

    void restoreOrder(String orderId, HttpCallback callback);

    ArrayList<ArticleGroup> getOrderGroups(String mData) throws MoerException;

    ArticleDetail getOrderInfo(String orderId) throws MoerException;

    String getOrderStatus(String status) throws MoerException;

    CouponCard getCoupon(String orderId) throws MoerException;


}
