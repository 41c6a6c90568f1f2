/*
 * Stock-detail contract in two halves. Eleven getters each take one string and return a detail
 * object built from it, or throw MoerException. Eleven void request methods each take a stock
 * string first and pass their reply to an HttpCallback.
 */
package com.jalrevo.moerfinance.stockdata;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.preferencestock.detail.DividendItem;
import com.jalrevo.moerfinance.core.preferencestock.detail.FactorEntry;
import com.jalrevo.moerfinance.core.preferencestock.detail.RankItem;
import com.jalrevo.moerfinance.core.preferencestock.detail.ScoreEntry;
import com.jalrevo.moerfinance.core.preferencestock.entity.panel.StockDetail;
import com.jalrevo.moerfinance.core.preferencestock.detail.StockLabel;
import com.jalrevo.moerfinance.core.preferencestock.entity.panel.StockPanel;
import com.jalrevo.moerfinance.core.preferencestock.detail.chart.StockTrend;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

public interface PreferenceStockDetailApi {
    /**
     * getStockFactors and getIndustryFactors both return FactorEntry lists; PreferenceStockQueries
     * offers the same pair as getFactorItems and getIndustryFactorItems.
     */
    ArrayList<FactorEntry> getStockFactors(String stockCode) throws MoerException;

    ArrayList<FactorEntry> getIndustryFactors(String stockCode) throws MoerException;

    ArrayList<DividendItem> getDividendItems(String content) throws MoerException;

    /**
     * Returns an IdNameList, whose id and name lists each have their own setter, so nothing in
     * that type forces their lengths to match.
     */
    IdNameList getIdNames(String stockId) throws MoerException;

    StockDetail getStockDetail(String content) throws MoerException;

    ArrayList<RankItem> getStockRanks(String items) throws MoerException;

    ArrayList<ScoreEntry> getStockScores(String stock) throws MoerException;

    ArrayList<StockLabel> getStockLabels(String json) throws MoerException;

    StockTrend getStockTrend(String content) throws MoerException;

    StockPanel getStockPanel(String content) throws MoerException;

    SortState getSortState(String content) throws MoerException;

    /**
     * The only request here with a page number; it is an int, so unlike
     * PreferenceStockApi.requestPage it cannot receive null.
     */
    void requestDetailPage(String stock, int page, HttpCallback callback);

    void requestDetailByType(String stock, String type, HttpCallback callback);

    void requestDetailStock(String stock, HttpCallback callback);

    void requestDetailUpdate(String stock, HttpCallback callback);

    void requestDetailDividends(String stock, HttpCallback callback);

    void requestDetailItems(String stock, HttpCallback callback);

    void requestDetailRanks(String stock, HttpCallback callback);

    void requestDetailScores(String stock, HttpCallback callback);

    void requestDetailLabels(String stock, HttpCallback callback);

    void requestDetailTrend(String stock, HttpCallback callback);

    void requestDetailPanel(String stock, HttpCallback callback);
}
