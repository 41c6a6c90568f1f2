/*
 * Declares lookups that each take one String, return their result directly and report failure by
 * throwing MoerException. Results range from lists of ProfileFields and ArticleFields to single
 * ArticleSummary, TopicGroup or String values.
 */
package com.jalrevo.moerfinance.i.profile;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.order.PurchaseRecord;
import com.jalrevo.moerfinance.model.ArticleSummary;
import com.jalrevo.moerfinance.model.NameValueEntry;
import com.jalrevo.moerfinance.model.TopicGroup;

import java.util.ArrayList;
import java.util.List;

public interface StockQueryService {

    List<ProfileFields> queryStocks(String param) throws MoerException;

    List<ArticleFields> queryArticles(String param) throws MoerException;

    ArticleSummary findStock(String param) throws MoerException;

    ArticleSummary findStockDetail(String param) throws MoerException;

    TopicGroup findQuote(String param) throws MoerException;

    /**
     * These three lookups return ArrayList, the same types that StockService's loadHoldings,
     * loadHistory and loadNews return.
     */
    ArrayList<StockItem> findHoldings(String param) throws MoerException;

    ArrayList<PurchaseRecord> findHistory(String param) throws MoerException;

    ArrayList<NameValueEntry> findNews(String param) throws MoerException;

    String findCode(String param) throws MoerException;
}
