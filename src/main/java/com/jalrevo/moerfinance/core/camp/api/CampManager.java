/*
 * Gives the camp code one process-wide entry point for camp requests and replies. Each request
 * method hands its arguments to CampRemoteImpl, which starts the HTTP call with the given
 * HttpCallback; the caller then passes the reply text to the matching parse method, which
 * CampParser turns into model objects and which may throw MoerException. The manager keeps no
 * request state of its own, so the only order needed is request first, parse once the callback has
 * the reply.
 */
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

public class CampManager implements OrderApi {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check.
     */
    private static volatile CampManager instance;

    private OrderQueryApi store;
    private OrderCallback service;

    /**
     * Private, so getInstance is the only way to obtain a manager; the parser and the remote
     * implementation are created once with it.
     */
    private CampManager() {
        store = new CampParser();
        service = new CampRemoteImpl();
    }

    public static CampManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (CampManager.class) {
                if (instance == null) {
                    instance = new CampManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean parseActionResult(String json) throws MoerException {
        // The names of the OrderApi request methods do not describe their endpoints. The call
        // routed to in CampRemoteImpl shows what each request actually does.
        return store.parseActionResult(json);
    }

    @Override
    public void loadComments(String campId, Paginator paginator, HttpCallback callback) {
        service.loadComments(campId, paginator, callback);
    }

    @Override
    public ArrayList<UserDetail> parseCampComments(String json) throws MoerException {
        return store.parseCampComments(json);
    }

    @Override
    public void loadRecommendCamps(HttpCallback callback) {
        service.loadRecommendCamps(callback);
    }

    @Override
    public ArrayList<ArticleDetail> parseRecommendedCamps(String json) throws MoerException {
        return store.parseRecommendedCamps(json);
    }

    @Override
    public void loadIntroduction(String campId, HttpCallback callback) {
        service.loadIntroduction(campId, callback);
    }

    @Override
    public ArticleDetail parseCampDetail(String json) throws MoerException {
        return store.parseCampDetail(json);
    }

    @Override
    public void refundOrder(String campId, HttpCallback callback) {
        // Goes through onOrderRefunded, which posts the camp id to appCampOrderInfo.json.
        service.onOrderRefunded(campId, callback);
    }

    @Override
    public Order parseCampOrder(String json) throws MoerException {
        return store.parseCampOrder(json);
    }

    @Override
    public void setLiked(String targetId, boolean isZan, HttpCallback callback) {
        service.setLiked(targetId, isZan, callback);
    }

    @Override
    public void loadArticleDetail(String articleId, HttpCallback callback) {
        service.loadArticleDetail(articleId, callback);
    }

    @Override
    public CampArticleInfo parseCampArticle(String json) throws MoerException {
        return store.parseCampArticle(json);
    }

    @Override
    public void loadIndex(String campId, HttpCallback callback) {
        service.loadIndex(campId, callback);
    }

    @Override
    public ArrayList<ArticleGroup> parseCatalog(String json) throws MoerException {
        return store.parseCatalog(json);
    }

    @Override
    public void cancelRefund(String campId, HttpCallback callback) {
        // Goes through onRefundCancelled, which sends the camp id as the uid query of
        // checkCamp.json.
        service.onRefundCancelled(campId, callback);
    }

    @Override
    public ArticleDetail parseArticleCamp(String json) throws MoerException {
        return store.parseArticleCamp(json);
    }

    @Override
    public void loadReadStatus(String campId, HttpCallback callback) {
        // The camp id passed here is sent as the campArticleId query of checkReadStatus.json.
        service.loadReadStatus(campId, callback);
    }

    @Override
    public String parseReadStatus(String json) throws MoerException {
        return store.parseReadStatus(json);
    }

    @Override
    public void share(int action, String belongId, String targetId, String belongId2, HttpCallback callback) {
        // Arguments keep their order: action is mapped to the to field, belongId becomes objType,
        // targetId becomes objId and belongId2 becomes belongId.
        service.share(action, belongId, targetId, belongId2, callback);
    }

    @Override
    public CouponCard parseShareCoupon(String json) throws MoerException {
        return store.parseShareCoupon(json);
    }
}
