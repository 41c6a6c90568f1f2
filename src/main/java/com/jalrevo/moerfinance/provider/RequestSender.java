package com.jalrevo.moerfinance.provider;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * The methods that take a response parse it, may throw MoerException and keep the result; the
 * request methods do not throw and report to the given callback.
 */
public interface RequestSender {
    void saveRecommendStudio(String response) throws MoerException;
    void saveTopStock(String response) throws MoerException;
    void saveGuideArticle(String response) throws MoerException;
    void handleReportResult(String response) throws MoerException;
    /**
     * The caller hands each response to the matching method above.
     */
    void requestTopStock(HttpCallback listener);
    void requestRecommendStudio(HttpCallback listener);
    void requestGuideArticle(HttpCallback listener);
    void reportNewUserGuide(HttpCallback listener);
}
