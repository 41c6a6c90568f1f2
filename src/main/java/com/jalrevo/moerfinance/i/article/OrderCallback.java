/*
 * Declares the same void load calls as OrderApi, each taking an HttpCallback, with the refund
 * calls named onOrderRefunded and onRefundCancelled and no parse methods.
 */
package com.jalrevo.moerfinance.i.article;

import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface OrderCallback {

    void loadRecommendCamps(HttpCallback callback);

    void share(int target, String objType, String objId, String belongId, HttpCallback callback);

    void loadComments(String campId, Paginator paginator, HttpCallback callback);

    void loadIntroduction(String campId, HttpCallback callback);

    void setLiked(String targetId, boolean liked, HttpCallback callback);

    /**
     * Unlike OrderApi.refundOrder, which takes a reason string, this takes an order id.
     */
    void onOrderRefunded(String orderId, HttpCallback callback);

    void loadArticleDetail(String articleId, HttpCallback callback);

    void loadIndex(String campId, HttpCallback callback);

    void onRefundCancelled(String orderId, HttpCallback callback);

    void loadReadStatus(String campArticleId, HttpCallback callback);

}
