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

    boolean parseActionResult(String json) throws MoerException;

    ArrayList<UserDetail> parseCampComments(String json) throws MoerException;

    /**
     * Unlike the other change methods, this one takes requestFailReason instead of an order id.
     */
    void refundOrder(String requestFailReason, HttpCallback callback);

    ArrayList<ArticleDetail> parseRecommendedCamps(String json) throws MoerException;

    void confirmOrder(String orderId, HttpCallback callback);

    ArticleDetail parseCampDetail(String json) throws MoerException;

    void deleteOrder(String orderId, HttpCallback callback);

    Order parseCampOrder(String json) throws MoerException;

    void cancelRefund(String orderId, HttpCallback callback);

    CampArticleInfo parseCampArticle(String json) throws MoerException;

    void restoreOrder(String orderId, HttpCallback callback);

    ArrayList<ArticleGroup> parseCatalog(String json) throws MoerException;

    ArticleDetail parseArticleCamp(String json) throws MoerException;

    String parseReadStatus(String json) throws MoerException;

    CouponCard parseShareCoupon(String json) throws MoerException;


}
