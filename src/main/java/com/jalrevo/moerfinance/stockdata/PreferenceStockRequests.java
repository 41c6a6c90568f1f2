/*
 * Remote request contract for stock groups, per-stock detail pages and market monitors. Every
 * method but one returns void and hands its reply to an HttpCallback, so callers must act on
 * results inside that callback; stockDiscern alone returns an RxJava Observable of String. List
 * arguments such as stockIdArray arrive already joined into one String each.
 */
package com.jalrevo.moerfinance.stockdata;

import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

public interface PreferenceStockRequests {

    void requestStockGroupList(HttpCallback callback);

    void requestStockGroupData(String groupId, HttpCallback callback);

    void requestRelatedArticles(String groupId, HttpCallback callback);

    void requestAppStockIndex(HttpCallback callback);

    void requestRelatedArticlesByGroup(String groupId, HttpCallback callback);

    void requestStockInfo(String stockCode, HttpCallback callback);

    /**
     * groupCount is a boxed Integer, so null compiles as an argument, unlike the int page and size
     * parameters elsewhere.
     */
    void addStockGroup(String groupName, Integer groupCount, HttpCallback callback);

    void deleteStockGroup(String groupId, HttpCallback callback);

    void updateStockGroupName(String groupId, String groupName, HttpCallback callback);

    void deleteGroupStock(String groupId, String stockId, HttpCallback callback);

    /**
     * Both group id arrays are single Strings, so the caller encodes the selected and unselected
     * lists before the call. The same holds for modifyStockPosition and modifyGroupPosition.
     */
    void updateStockGroupStatus(String unSelectedGroupIdArray, String selectedGroupIdArray, String stockId, HttpCallback callback);

    void checkStockExists(String stockId, HttpCallback callback);

    void modifyStockPosition(String groupId, String stockIdArray, HttpCallback callback);

    void modifyGroupPosition(String groupIdArray, HttpCallback callback);

    /**
     * requestYanbao and requestAnnouncement take the int page before the code.
     */
    void requestYanbao(int page, String code, HttpCallback callback);

    void requestFinancialSummary(String id, HttpCallback callback);

    void requestFinancialStatement(String code, String category, String type, HttpCallback callback);

    void requestAnnouncement(int page, String code, HttpCallback callback);

    void requestStockFundflow(String stockId, HttpCallback callback);

    void requestGreatEvents(String id, HttpCallback callback);

    void requestStockFundflow5Days(String id, HttpCallback callback);

    void requestGreatEventsDetails(String sgID, String ID, HttpCallback callback);

    void requestStockIndustryRanking(String stockId, int type, HttpCallback callback);

    void requestStockConcepts(String stockId, HttpCallback callback);

    void requestBlockSortByCode(String blockCode, String sortType, String sortBy, HttpCallback callback);

    void requestNewestRating(String id, HttpCallback callback);

    void requestCompanyInfo(String id, HttpCallback callback);

    void requestCompanyAndMainOperation(String id, HttpCallback callback);

    void requestDividend(String id, HttpCallback callback);

    void requestPerformance(String id, HttpCallback callback);

    void requestSharesBrief(String id, HttpCallback callback);

    void requestShares(String id, HttpCallback callback);

    void requestStockType(String id, HttpCallback callback);

    /**
     * Paging here goes through a PagerState object rather than int page and size arguments.
     */
    void requestStockFeedList(String code, String id, PagerState state, String sgID, HttpCallback callback);

    void requestContextMessages(String code, String sTimestamp, String sgId, HttpCallback callback);

    /**
     * The only method that returns a value, an RxJava Observable of String, instead of taking a
     * callback.
     */
    Observable<String> stockDiscern(String code);

    void requestMainMonitor(HttpCallback callback);

    void requestBlockSort(String industryClass, int page, int pageSize, HttpCallback callback);

    /**
     * requestStockSort and requestAmountMonitorDetail take sortClass, sortType, sortField, page
     * and size in the same order; requestFundMonitorDetail takes the same without size.
     */
    void requestStockSort(String sortClass, int sortType, int sortField, int page, int size, HttpCallback callback);

    void requestAmountMonitorDetail(String sortClass, int sortType, int sortField, int page, int size, HttpCallback callback);

    void requestFundMonitorDetail(String sortClass, int sortType, int sortField, int page, HttpCallback callback);

    void requestAmountMonitorMain(HttpCallback callback);

    void requestFundMonitorMain(HttpCallback callback);

    /**
     * Block stocks are sorted with int type and field codes, whereas requestBlockSortByCode takes
     * them as strings.
     */
    void requestBlockStocks(String blockCode, int sortType, int sortField, int page, int size, HttpCallback callback);

    void requestIndexInfo(String type, HttpCallback callback);

    void requestMarketState(HttpCallback callback);

    void requestDataCentre(HttpCallback callback);

    void requestArticlePopularRank(int top, HttpCallback callback);

    void requestLatestStockInfo(String groupId, String stockCode, HttpCallback callback);

    void requestAmountMonitorStocks(String stockCodeArray, HttpCallback callback);

    void requestHotStock(HttpCallback callback);

    void requestStockHeroRecord(String stockCode, HttpCallback callback);
}
