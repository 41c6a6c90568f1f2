/*
 * Gets stock finance data by category synchronously, or through an HttpCallback, where the
 * callback form takes no category.
 */
package com.jalrevo.moerfinance.stockdata.service;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.promotion.model2.PromotionInfo;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface StockTrendRepository {
    PromotionInfo getStockFinance(String category) throws MoerException;

    void getStockFinanceAsync(HttpCallback callback);
}
