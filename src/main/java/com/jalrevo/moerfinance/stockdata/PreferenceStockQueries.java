/*
 * Turns string content into typed stock data. Every method declares MoerException and none takes a
 * callback, so results come back directly. All but two take a single String and return an entity,
 * a list or a plain value. mergeStockApi also takes a StockApi, and getStockGroupData also needs
 * an Android Context and a stockFile string. Many return types are shared with getters in
 * PreferenceStockApi and PreferenceStockDetailApi.
 */
package com.jalrevo.moerfinance.stockdata;

import android.content.Context;

import com.jalrevo.moerfinance.core.article.ArticleStockInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.preferencestock.StockInfoResponse;
import com.jalrevo.moerfinance.core.preferencestock.StockTag;
import com.jalrevo.moerfinance.core.preferencestock.model.BigOrderFlow;
import com.jalrevo.moerfinance.core.preferencestock.model.CapitalFlow;
import com.jalrevo.moerfinance.core.preferencestock.capital.CapitalFlowItem;
import com.jalrevo.moerfinance.core.preferencestock.detail.DividendItem;
import com.jalrevo.moerfinance.core.preferencestock.detail.FactorEntry;
import com.jalrevo.moerfinance.core.preferencestock.detail.RankItem;
import com.jalrevo.moerfinance.core.preferencestock.detail.ScoreEntry;
import com.jalrevo.moerfinance.core.preferencestock.entity.panel.StockDetail;
import com.jalrevo.moerfinance.core.preferencestock.detail.StockLabel;
import com.jalrevo.moerfinance.core.preferencestock.entity.panel.StockPanel;
import com.jalrevo.moerfinance.core.preferencestock.detail.chart.StockTrend;
import com.jalrevo.moerfinance.core.preferencestock.impl.PreferenceStockItem;
import com.jalrevo.moerfinance.core.studio.StudioItem;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.i.message.Messages;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.BigMonitorEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.DataCenterEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.FundMonitorEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.FundMonitorPageEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.HotStockEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.IncreaseEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.IndexMoreEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.MainMonitorEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.MarketTemperatureEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.NewStockEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.SmallStockMonitorEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.StockUpEntity;
import com.jalrevo.moerfinance.preferencestock.pankou.PankouItem;

import java.util.ArrayList;
import java.util.List;

public interface PreferenceStockQueries {
    /**
     * getStockLabels, getStockTrend, getStockPanel and getSortState carry the same names and
     * return types as in PreferenceStockDetailApi.
     */
    ArrayList<StockLabel> getStockLabels(String content) throws MoerException;

    StockTrend getStockTrend(String content) throws MoerException;

    StockPanel getStockPanel(String items) throws MoerException;

    SortState getSortState(String sort) throws MoerException;

    ArticleStockInfo getArticleStockInfo(String content) throws MoerException;

    ArrayList<StudioItem> getStudioItems(String content) throws MoerException;

    /**
     * The stock-center entities from here on return their nested ResultBean or a List of it;
     * getHotStocks is the exception.
     */
    List<MainMonitorEntity.ResultBean> getMainMonitors(String json) throws MoerException;

    List<StockUpEntity.ResultBean> getStockUps(String json) throws MoerException;

    List<IncreaseEntity.ResultBean> getIncreases(String content) throws MoerException;

    SmallStockMonitorEntity.ResultBean getSmallStockMonitor(String date) throws MoerException;

    FundMonitorEntity.ResultBean getFundMonitor(String funds) throws MoerException;

    List<BigMonitorEntity.ResultBean> getBigMonitors(String item) throws MoerException;

    List<FundMonitorPageEntity.ResultBean> getFundMonitorPages(String item) throws MoerException;

    List<NewStockEntity.ResultBean> getNewStocks(String stockNum) throws MoerException;

    IndexMoreEntity.ResultBean getIndexMore(String sort) throws MoerException;

    MarketTemperatureEntity.ResultBean getMarketTemperature(String results) throws MoerException;

    DataCenterEntity.ResultBean getDataCenter(String content) throws MoerException;

    /**
     * Returns the full HotStockEntity, whereas PreferenceStockApi.getHotStocks returns a List of
     * its ResultBean.
     */
    HotStockEntity getHotStocks(String json) throws MoerException;

    StockInfoResponse getStockInfoResponse(String json) throws MoerException;

    BigOrderFlow getBigOrderFlow(String results) throws MoerException;

    List<PankouItem> getPankouItems(String content) throws MoerException;

    /**
     * One of two methods that take more than a string: it returns a StockApi given a StockApi and
     * a stock string, the same signature PreferenceStockApi declares.
     */
    StockApi mergeStockApi(StockApi apis, String stock) throws MoerException;

    /**
     * Needs an Android Context as well as two strings, so it can only be called where a Context is
     * available.
     */
    StockGroupData getStockGroupData(Context context, String stockFile, String stockData) throws MoerException;

    /**
     * getStockApis and getStockApiList both return an ArrayList<StockApi> from one string.
     */
    ArrayList<StockApi> getStockApis(String content) throws MoerException;

    /**
     * getPreferenceStocks and getFollowedStocks both return List<PreferenceStockItem> from one
     * string.
     */
    List<PreferenceStockItem> getPreferenceStocks(String content) throws MoerException;

    List<PreferenceStockItem> getFollowedStocks(String follows) throws MoerException;

    ArrayList<QuoteInfo> getStockQuotes(String stockItems) throws MoerException;

    ArrayList<UserProfile> getUserProfiles(String json) throws MoerException;

    /**
     * Returns the StockInfo3 type that PreferenceStockApi.getStockInfo also returns.
     */
    StockInfo3 getStockInfo(String gainers) throws MoerException;

    ArrayList<StockApi> getStockApiList(String content) throws MoerException;

    String getStockNote(String content) throws MoerException;

    /**
     * getMessages returns an ArrayList of Messages and getMessageList a List of the same type,
     * each from one string.
     */
    ArrayList<Messages> getMessages(String stock) throws MoerException;

    ArrayList<StockEntry> getStockEntries(String stocks) throws MoerException;

    List<Messages> getMessageList(String stock) throws MoerException;

    /**
     * Elements are boxed Float values, so by type the list can hold null entries.
     */
    ArrayList<Float> getFloatValues(String result) throws MoerException;

    /**
     * FactorEntry pair matching PreferenceStockDetailApi's getStockFactors and getIndustryFactors.
     */
    ArrayList<FactorEntry> getFactorItems(String stock) throws MoerException;

    ArrayList<FactorEntry> getIndustryFactorItems(String stock) throws MoerException;

    ArrayList<DividendItem> getDividendItems(String content) throws MoerException;

    /**
     * Returns CapitalFlowItem from the capital package, while getCapitalFlows returns the
     * CapitalFlow model type, which PreferenceStockApi.getCapitalFlows also returns.
     */
    List<CapitalFlowItem> getCapitalFlowItems(String items) throws MoerException;

    ArrayList<StockTag> getStockTags(String content) throws MoerException;

    /**
     * Returns the IdNameList of separate id and name lists, as PreferenceStockDetailApi.getIdNames
     * does.
     */
    IdNameList getIdNameList(String gainers) throws MoerException;

    List<CapitalFlow> getCapitalFlows(String items) throws MoerException;

    StockDetail getStockDetail(String content) throws MoerException;

    /**
     * getRankItems and getScoreItems return the same types as PreferenceStockDetailApi's
     * getStockRanks and getStockScores.
     */
    ArrayList<RankItem> getRankItems(String items) throws MoerException;

    ArrayList<ScoreEntry> getScoreItems(String stock) throws MoerException;
}
