package com.jalrevo.moerfinance.provider;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Sends the new-user guide requests; each response goes to the given HttpCallback.
 */
public interface CallbackRequester {
    void fetchRecommendList(HttpCallback listener);
    void fetchTopStock(HttpCallback listener);
    void fetchGuideArticle(HttpCallback listener);
    void reportNewUserGuide(HttpCallback listener);
}
