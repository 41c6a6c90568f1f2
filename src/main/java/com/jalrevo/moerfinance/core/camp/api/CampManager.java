package com.jalrevo.moerfinance.core.camp.api;

import com.jalrevo.moerfinance.core.camp.CampArticleInfo;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.i.article.ArticleDetail;
import com.jalrevo.moerfinance.i.article.ArticleGroup;
import com.jalrevo.moerfinance.i.article.OrderApi;
import com.jalrevo.moerfinance.i.article.OrderCallback;
import com.jalrevo.moerfinance.i.article.OrderQueryApi;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.userservice.UserDetail;

import java.util.ArrayList;

/**
 * Process-wide entry point for camp requests. Methods that return data parse synchronously through
 * CampParser and may throw MoerException. Methods that take an HttpCallback start a network
 * request through CampRemoteImpl and report back through the callback.
 */
public class CampManager implements OrderApi {

    /**
     * Volatile so that the double-checked locking below never publishes a partially constructed
     * instance to another thread.
     */
    private static volatile CampManager instance;

    private OrderQueryApi store;
    private OrderCallback service;

    private CampManager() {
        store = new CampParser();
        service = new CampRemoteImpl();
    }

    public static CampManager getInstance() {
        if (instance == null) {
            synchronized (CampManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one was waiting.
                if (instance == null) {
                    instance = new CampManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean checkOrder(String campId) throws MoerException {
        // The names of the OrderApi methods do not describe their endpoints. The call routed to in
        // CampRemoteImpl shows what each request actually does.
        return store.checkOrder(campId);
    }

    @Override
    public void payOrder(String campId, Paginator paginator, HttpCallback callback) {
        service.onOrderPaid(campId, paginator, callback);
    }

    @Override
    public ArrayList<UserDetail> getOrderList(String campId) throws MoerException {
        return store.getOrderList(campId);
    }

    @Override
    public void loadOrders(HttpCallback callback) {
        service.onOrdersLoaded(callback);
    }

    @Override
    public ArrayList<ArticleDetail> getOrderTags(String campId) throws MoerException {
        return store.getOrderTags(campId);
    }

    @Override
    public void cancelOrder(String campId, HttpCallback callback) {
        service.onOrderCancelled(campId, callback);
    }

    @Override
    public ArticleDetail getOrderDetail(String campId) throws MoerException {
        return store.getOrderDetail(campId);
    }

    @Override
    public void refundOrder(String campId, HttpCallback callback) {
        service.onOrderRefunded(campId, callback);
    }

    @Override
    public Order getOrderPrice(String campId) throws MoerException {
        return store.getOrderPrice(campId);
    }

    @Override
    public void updateOrder(String targetId, boolean isZan, HttpCallback callback) {
        service.onOrderUpdated(targetId, isZan, callback);
    }

    @Override
    public void confirmOrder(String articleId, HttpCallback callback) {
        service.onOrderConfirmed(articleId, callback);
    }

    @Override
    public CampArticleInfo getOrderOwner(String campId) throws MoerException {
        return store.getOrderOwner(campId);
    }

    @Override
    public void deleteOrder(String campId, HttpCallback callback) {
        service.onOrderDeleted(campId, callback);
    }

    @Override
    public ArrayList<ArticleGroup> getOrderGroups(String campId) throws MoerException {
        return store.getOrderGroups(campId);
    }

    @Override
    public void cancelRefund(String campId, HttpCallback callback) {
        service.onRefundCancelled(campId, callback);
    }

    @Override
    public ArticleDetail getOrderInfo(String campId) throws MoerException {
        return store.getOrderInfo(campId);
    }

    @Override
    public void restoreOrder(String campId, HttpCallback callback) {
        service.onOrderRestored(campId, callback);
    }

    @Override
    public String getOrderStatus(String campId) throws MoerException {
        return store.getOrderStatus(campId);
    }

    @Override
    public void createOrder(int action, String belongId, String targetId, String belongId2, HttpCallback callback) {
        service.onOrderCreated(action, belongId, targetId, belongId2, callback);
    }

    @Override
    public CouponCard getCoupon(String campId) throws MoerException {
        return store.getCoupon(campId);
    }
}
