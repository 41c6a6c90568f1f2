/*
 * Process-wide facade that joins network requests and response parsing for the promotion feature.
 * Methods ending in Async only start a request through InvitationApi or PromotionActivityApi and
 * deliver the raw response to the given HttpCallback. All the others except the two cache readers
 * take a response string and turn it into models through PromotionsParser or PromotionParser.
 * Session data lives in one LruCache keyed by session id, which the session-list and
 * session-detail responses fill and the readers query, and ListenerManager is notified with the
 * caller's id after each of these updates.
 */
package com.jalrevo.moerfinance.core.promotion.parser;

import android.util.LruCache;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.w.Article;
import com.jalrevo.moerfinance.core.w.a.ArticleCollection;
import com.jalrevo.moerfinance.core.w.a.ArticleDetail;
import com.jalrevo.moerfinance.core.w.a.UserArticleList;
import com.jalrevo.moerfinance.core.promotion.model.PromotionActivity;
import com.jalrevo.moerfinance.core.promotion.model.SessionItemInfo;
import com.jalrevo.moerfinance.core.promotion.model2.PromotionInfo;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.stockdata.service.BlockRepository;
import com.jalrevo.moerfinance.stockdata.service.StockCacheApi;
import com.jalrevo.moerfinance.stockdata.service.StockCallbackApi;
import com.jalrevo.moerfinance.stockdata.service.StockDataApi;
import com.jalrevo.moerfinance.stockdata.service.StockQuoteCallbackApi;
import com.jalrevo.moerfinance.stockdata.service.StockQuoteRepository;
import com.jalrevo.moerfinance.stockdata.service.StockTrendRepository;

import java.util.ArrayList;
import java.util.Map;

public class PromotionManager implements StockQuoteRepository, BlockRepository, StockTrendRepository {

    /**
     * Double-checked locking: volatile makes a fully built instance visible to other threads, and
     * the inner null check stops two threads that both saw null from each creating one.
     */
    private volatile static PromotionManager instance;

    public static PromotionManager getInstance() {
        if (instance == null) {
            synchronized (PromotionManager.class) {
                if (instance == null) {
                    instance = new PromotionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds at most 100 session collections; with LruCache's default size of one per entry, adding
     * a 101st evicts the least recently used one.
     */
    private LruCache<String, ArticleCollection> sessionCache = new LruCache<>(100);

    private StockCallbackApi invitationApi = new InvitationApi();

    private StockDataApi sessionParser = new PromotionsParser();

    private StockQuoteCallbackApi activityApi = new PromotionActivityApi();

    private StockCacheApi promotionParser = new PromotionParser();

    private PromotionManager() {
    }

    @Override
    public void getStockFinanceAsync(HttpCallback listener) {
        invitationApi.requestStockList(listener);
    }

    @Override
    public PromotionInfo getStockFinance(String response) throws MoerException {
        return sessionParser.getStockFinanceData(response);
    }

    @Override
    public void getCachedStocksAsync(HttpCallback listener) {
        activityApi.fetchStockList(listener);
    }

    @Override
    public ArticleDetail loadQuote(String response) throws MoerException {
        return promotionParser.getCachedQuote(response);
    }

    @Override
    public void loadQuoteWithSortAsync(String id, String type, HttpCallback listener) {
        activityApi.fetchStockTrend(id, type, listener);
    }

    @Override
    public Article loadStockSummary(String response) throws MoerException {
        return promotionParser.getCachedSummary(response);
    }

    @Override
    public void loadQuoteAsync(String activityId, HttpCallback listener) {
        activityApi.fetchQuote(activityId, listener);
    }

    @Override
    public UserArticleList loadStockTrend(String response) throws MoerException {
        return promotionParser.getCachedTrend(response);
    }

    @Override
    public void updateStockOrderAsync(String activityId, HttpCallback listener) {
        activityApi.fetchStockSummary(activityId, listener);
    }

    /**
     * Merges the session-list response into sessionCache, updating entries already cached. A
     * MoerException from unwrapping propagates and skips the notification; a JSON error is only
     * logged inside the parser, so listeners for id are still notified.
     */
    @Override
    public void updateStockOrder(String response, int id) throws MoerException {
        promotionParser.cacheSnapshots(response, sessionCache);
        ListenerManager.getInstance().notifyDataLoaded(id);
    }

    /**
     * Values are copied out of a snapshot, so the list is ordered from least to most recently
     * accessed and later cache changes do not affect it.
     */
    @Override
    public ArrayList<ArticleCollection> getCachedStocks() {
        ArrayList<ArticleCollection> cells = new ArrayList<>();
        Map<String, ArticleCollection> cache = sessionCache.snapshot();

        for (String key : cache.keySet()) {
            cells.add(cache.get(key));
        }
        return cells;
    }

    @Override
    public void updateStockSortAsync(String sessionStatus, String sessionId, HttpCallback listener) {
        activityApi.fetchStockOrder(sessionStatus, sessionId, listener);
    }

    /**
     * The cached collection for sessionId, or null, goes to the parser, which fills it in place or
     * creates a new one; storing the result back marks it most recently used.
     */
    @Override
    public void updateStockSort(String response, String sessionId, int id) throws MoerException {
        ArticleCollection data = promotionParser.getCachedStock(response, sessionCache.get(sessionId));
        // If the payload was null and nothing was cached, data is null and is not stored, since
        // LruCache.put rejects a null value by throwing.
        if (data != null) {
            sessionCache.put(sessionId, data);
        }
        ListenerManager.getInstance().notifyDataLoaded(id);
    }

    /**
     * Returns null when the id was never cached or has been evicted; a hit also marks the entry
     * most recently used.
     */
    @Override
    public ArticleCollection getCachedStock(String boardId) {
        return sessionCache.get(boardId);
    }

    @Override
    public void loadBlockListAsync(HttpCallback listener) {
        invitationApi.requestStockSummary(listener);
    }

    @Override
    public PromotionActivity getBlockInfo(String response) throws MoerException {
        return sessionParser.getBlockInfoData(response);
    }

    @Override
    public void getBlockInfoAsync(String lastId, HttpCallback listener) {
        invitationApi.requestStockDetail(lastId, listener);
    }

    @Override
    public ArrayList<SessionItemInfo> getBlockItems(String response) throws MoerException {
        return sessionParser.getBlockItemsData(response);
    }
}
