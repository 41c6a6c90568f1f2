package com.jalrevo.moerfinance.i.article;

import com.jalrevo.moerfinance.core.camp.CampArticleInfo;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.userservice.UserDetail;

import java.util.ArrayList;

/**
 * This is the blocking query subset of OrderApi. Keep the signatures identical so a single
 * implementation can serve both interfaces.
 */
public interface OrderQueryApi {

    ArrayList<ArticleDetail> getOrderTags(String tag) throws MoerException;

    ArticleDetail getOrderDetail(String orderId) throws MoerException;

    Order getOrderPrice(String orderId) throws MoerException;

    CampArticleInfo getOrderOwner(String orderId) throws MoerException;

    ArrayList<UserDetail> getOrderList(String orderId) throws MoerException;


    ArrayList<ArticleGroup> getOrderGroups(String mData) throws MoerException;

    ArticleDetail getOrderInfo(String orderId) throws MoerException;

    boolean checkOrder(String orderId) throws MoerException;

    String getOrderStatus(String status) throws MoerException;

    CouponCard getCoupon(String orderId) throws MoerException;

}
