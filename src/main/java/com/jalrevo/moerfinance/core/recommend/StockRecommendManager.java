/*
 * Single shared entry point for recommended stocks. requestRecommendStocks starts the network call
 * through RecommendRemoteSource, and getRecommendStocks parses a body with StockPoolParser. The
 * two steps share no state, so getRecommendStocks works on whatever body string it is given.
 */
package com.jalrevo.moerfinance.core.recommend;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.recommend.model.StockArticle;
import com.jalrevo.moerfinance.i.listing.ListFetcher;
import com.jalrevo.moerfinance.i.listing.ListLoader;
import com.jalrevo.moerfinance.i.listing.ListResultListener;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.lifecycle.DataManager.Releasable;

import java.util.ArrayList;

public class StockRecommendManager implements Releasable, ListLoader {

    private static StockRecommendManager sInstance;

    private final ListResultListener remoteSource = new RecommendRemoteSource();

    private final ListFetcher stockPoolParser = new StockPoolParser();

    private StockRecommendManager() {

    }

    public static StockRecommendManager getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two racing first callers from both constructing it.
        if (sInstance == null) {
            synchronized (StockRecommendManager.class) {
                if (sInstance == null) {
                    sInstance = new StockRecommendManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void requestRecommendStocks(HttpCallback httpCallback) {
        remoteSource.loadRecommendStocks(httpCallback);
    }

    @Override
    public ArrayList<StockArticle> getRecommendStocks(String content) throws MoerException {
        return stockPoolParser.parseStockPool(content);
    }

    @Override
    public void release() {

    }
}
