/*
 * Combines two kinds of call: void loaders that take ids and an HttpCallback, and synchronous
 * parsers that take a JSON string, return a model and declare MoerException. The parsers repeat
 * those of OrderQueryApi, and the loaders match OrderCallback except that the refund calls are
 * named refundOrder and cancelRefund here. Neither interface is extended, so an implementer must
 * declare every method again.
 */
package com.jalrevo.moerfinance.i.article;

import com.jalrevo.moerfinance.core.camp.CampArticleInfo;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.userservice.UserDetail;

import java.util.ArrayList;

public interface OrderApi {

    void loadRecommendCamps(HttpCallback callback);

    /**
     * target is an int code, and the three ids are passed as strings.
     */
    void share(int target, String objType, String objId, String belongId, HttpCallback callback);

    /**
     * Paging for comments comes from the Paginator argument rather than from separate page and
     * size ints.
     */
    void loadComments(String campId, Paginator paginator, HttpCallback callback);

    void loadIntroduction(String campId, HttpCallback callback);

    void setLiked(String targetId, boolean liked, HttpCallback callback);

    boolean parseActionResult(String json) throws MoerException;

    ArrayList<UserDetail> parseCampComments(String json) throws MoerException;

    /**
     * refundOrder is given a reason string, whereas cancelRefund takes an order id.
     */
    void refundOrder(String requestFailReason, HttpCallback callback);

    ArrayList<ArticleDetail> parseRecommendedCamps(String json) throws MoerException;

    void loadArticleDetail(String articleId, HttpCallback callback);

    ArticleDetail parseCampDetail(String json) throws MoerException;

    void loadIndex(String campId, HttpCallback callback);

    Order parseCampOrder(String json) throws MoerException;

    void cancelRefund(String orderId, HttpCallback callback);

    CampArticleInfo parseCampArticle(String json) throws MoerException;

    void loadReadStatus(String campArticleId, HttpCallback callback);

    ArrayList<ArticleGroup> parseCatalog(String json) throws MoerException;

    ArticleDetail parseArticleCamp(String json) throws MoerException;

    String parseReadStatus(String json) throws MoerException;

    CouponCard parseShareCoupon(String json) throws MoerException;


}
