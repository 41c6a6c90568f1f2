/*
 * Recommended-stock loading in two steps. requestRecommendStocks takes only a callback and returns
 * nothing. getRecommendStocks turns a content string into StockArticle items, throwing
 * MoerException on failure.
 */
package com.jalrevo.moerfinance.i.listing;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.recommend.model.StockArticle;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

public interface ListLoader {

    void requestRecommendStocks(HttpCallback callback);

    ArrayList<StockArticle> getRecommendStocks(String content) throws MoerException;
}
