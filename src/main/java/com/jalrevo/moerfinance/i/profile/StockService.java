/*
 * Combines two calling styles: methods declaring MoerException return their result directly or
 * throw, while void methods ending in an HttpCallback deliver results through that callback.
 * getStockList, getStockItems, clearCache, reset and sync take no arguments and declare no checked
 * exception. loadStockData matches StockDetailService, and the asynchronous fetch, subscribe and
 * update methods take the same parameters as QuoteService's.
 */
package com.jalrevo.moerfinance.i.profile;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.order.PurchaseRecord;
import com.jalrevo.moerfinance.model.ArticleSummary;
import com.jalrevo.moerfinance.model.NameValueEntry;
import com.jalrevo.moerfinance.model.TopicGroup;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.i.item.ItemInfo;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public interface StockService {

    TopicGroup loadQuote(String param) throws MoerException;

    /**
     * Parameter order matches QuoteService.fetchQuotesWithFilter: PagerState, ItemInfo, String,
     * then the callback.
     */
    void fetchStockDetail(PagerState param, ItemInfo param2, String param3, HttpCallback param4);

    void refreshAll(HttpCallback param);

    void fetchBySymbol(String param, HttpCallback param2);

    void fetchWithParams(String param, String param2, PagerState param3, HttpCallback param4);

    void fetchPaged(String param, String param2, HttpCallback param3);

    void fetchFiltered(String param, String param2, String param3, HttpCallback param4);

    ArticleSummary loadStockInfo(String param) throws MoerException;

    ArrayList<NameValueEntry> loadNews(String param) throws MoerException;

    void clearCache();

    void cancelRequests(HttpCallback param);

    void subscribeBySymbol(String param, HttpCallback param2);

    void subscribeWithParams(String param, String param2, PagerState param3,
                             HttpCallback param4);

    void subscribePaged(String param, String param2, HttpCallback param3);

    void subscribeFiltered(String param, String param2, String param3, HttpCallback param4);

    /**
     * deleteStock and removeStock share one signature: a String in, nothing out, MoerException on
     * failure.
     */
    void deleteStock(String param) throws MoerException;

    void reset();

    void updateStock(String param, String param2, String param3, HttpCallback param4);

    ArticleSummary loadStockDetail(String param) throws MoerException;

    List<ProfileFields> getStockList();

    List<ArticleFields> getStockItems();

    ItemInfo loadStockData(String param) throws MoerException;

    void sync();

    ArrayList<StockItem> loadHoldings(String param) throws MoerException;

    void removeStock(String param) throws MoerException;

    /**
     * isFavorite is the only boolean result; failure comes as MoerException, not as false.
     */
    boolean isFavorite(String param) throws MoerException;

    ArrayList<PurchaseRecord> loadHistory(String param) throws MoerException;

    String getStockCode(String param) throws MoerException;
}
