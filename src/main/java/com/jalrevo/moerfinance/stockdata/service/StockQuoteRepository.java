/*
 * Loads stock quotes, updates sort and order, and gives access to cached quotes. Most operations
 * come in pairs: a synchronous method that returns a model or throws MoerException, and an Async
 * method that reports through an HttpCallback.
 */
package com.jalrevo.moerfinance.stockdata.service;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.w.Article;
import com.jalrevo.moerfinance.core.w.a.ArticleCollection;
import com.jalrevo.moerfinance.core.w.a.ArticleDetail;
import com.jalrevo.moerfinance.core.w.a.UserArticleList;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

/**
 * @desc:股票行情
 */

public interface StockQuoteRepository {

    /** 获取股票汇总信息*/
    UserArticleList loadStockTrend(String stockCode) throws MoerException;

    Article loadStockSummary(String userId) throws MoerException;

    /** 获取股票行情snapshot数据*/
    void loadQuoteWithSortAsync(String stockCodes, String sortRule, HttpCallback callback);

    /**
     * loadQuoteAsync and loadQuote take the same stockCodes string, and the synchronous form
     * returns an ArticleDetail.
     */
    void loadQuoteAsync(String stockCodes, HttpCallback callback);

    ArticleDetail loadQuote(String stockCodes) throws MoerException;

    ArrayList<ArticleCollection> getCachedStocks();

    /** 更新某个股票的排序字段*/
    void updateStockSortAsync(String groupId, String sortCodes, HttpCallback callback);

    /**
     * The synchronous sort update takes an extra int field, which the Async form has no parameter
     * for.
     */
    void updateStockSort(String groupId, String sortCodes, int field) throws MoerException;

    void updateStockOrderAsync(String groupId, HttpCallback callback);

    void updateStockOrder(String groupId, int orderType) throws MoerException;

    /** 获取当前股票行情条信息*/
    void getCachedStocksAsync(HttpCallback callback);

    ArticleCollection getCachedStock(String code);
}
