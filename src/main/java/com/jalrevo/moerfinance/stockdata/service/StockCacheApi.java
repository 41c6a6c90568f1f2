/*
 * Returns cached article-model data keyed by user id, stock code, tape name or stock key. Two of
 * the methods also take an existing ArticleCollection or LruCache, and every call may throw
 * MoerException.
 */
package com.jalrevo.moerfinance.stockdata.service;

import android.util.LruCache;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.w.Article;
import com.jalrevo.moerfinance.core.w.a.ArticleCollection;
import com.jalrevo.moerfinance.core.w.a.ArticleDetail;
import com.jalrevo.moerfinance.core.w.a.UserArticleList;

public interface StockCacheApi {

    ArticleDetail getCachedQuote(String opuserId) throws MoerException;

    ArticleCollection getCachedStock(String stockCode, ArticleCollection item) throws MoerException;

    Article getCachedSummary(String stockCode) throws MoerException;

    UserArticleList getCachedTrend(String tapeName) throws MoerException;

    /**
     * An android.util.LruCache evicts its least recently used entries once its size limit is
     * reached.
     */
    LruCache<String, ArticleCollection> cacheSnapshots(String stockKey, LruCache<String, ArticleCollection> item) throws MoerException;
}
