/*
 * Declares article queries: requestQuery and submitQuery report through an HttpCallback, while
 * queryText and queryItems turn a JSON string into text or a list of ArticleStockInfo. setLoading
 * and isEmpty expose loading and emptiness state.
 */
package com.jalrevo.moerfinance.model;

import com.jalrevo.moerfinance.core.article.ArticleStockInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;
import java.util.Map;

public interface ArticleQuery {
    void requestQuery(String id, HttpCallback callback);
    String queryText(String json) throws MoerException;
    ArrayList<ArticleStockInfo> queryItems(String json) throws MoerException;
    void setLoading(boolean loading);
    void submitQuery(String id, String type, ArrayList<Map<String, Object>> params, HttpCallback callback);
    boolean isEmpty();
}
