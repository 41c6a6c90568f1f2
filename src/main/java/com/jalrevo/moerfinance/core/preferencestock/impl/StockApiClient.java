/*
 * Turns each PreferenceStockRequests call into a Retrofit request on the nested StockApi interface
 * and hands the resulting Observable<String> to HttpHandlerBuilder with the caller's HttpCallback.
 * Four StockApi proxies are built lazily from different RetrofitUtils builders and cached in
 * fields, so the getter a method uses decides which base URL and converter factory its request
 * goes through. Most methods build a fresh handler per call and keep no reference to it.
 * requestHotStock goes through a shared ThrottleFirstNetworkHelper instead, and stockDiscern
 * returns its Observable without a handler. Several methods reorder or convert their arguments to
 * fit the form and query names the service expects.
 */
package com.jalrevo.moerfinance.core.preferencestock.impl;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.network.ThrottleFirstNetworkHelper;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.stockdata.PreferenceStockRequests;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 股票相关服务器接口的客户端实现类。
 */
public class StockApiClient implements PreferenceStockRequests {

    /**
     * Shared by every requestHotStock call on this client. The helper is given a fixed key and a
     * factory, and the factory receives a list of callbacks, so one built handler can report to
     * several callers.
     */
    private ThrottleFirstNetworkHelper requestManager = new ThrottleFirstNetworkHelper();

    /**
     * Same pattern as every void request method in this class: get an Observable from a proxy,
     * attach the callback as listener and build the handler. The result reaches the caller only
     * through the callback, and the built handler is not stored.
     */
    @Override
    public void requestStockGroupList(HttpCallback callback) {
        Observable<String> observable = getStockApi().getStockGroupList();
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    /**
     * groupId is posted unchanged as the single groupId form field through the stock proxy.
     */
    @Override
    public void requestStockGroupData(String groupId, HttpCallback callback) {
        Observable<String> observable = getStockApi().getStockGroupData(groupId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestRelatedArticles(String groupId, HttpCallback callback) {
        Observable<String> observable = getStockApi().getRelatedArticles(groupId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestAppStockIndex(HttpCallback callback) {
        Observable<String> observable = getStockApi().getAppStockIndex();
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    /**
     * Produces the same request as requestRelatedArticles: both interface methods post groupId to
     * findRelatedArticles.json through the stock proxy.
     */
    @Override
    public void requestRelatedArticlesByGroup(String groupId, HttpCallback callback) {
        Observable<String> observable = getStockApi().getRelatedArticlesByGroup(groupId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    /**
     * stockCode is posted under the lower-case field stockcode, whereas checkStockExists and
     * updateStockGroupStatus use stockCode.
     */
    @Override
    public void requestStockInfo(String stockCode, HttpCallback callback) {
        Observable<String> observable = getStockApi().getStockInfo(stockCode);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }
    

    @Override
    public void addStockGroup(String groupName, Integer groupCount, HttpCallback callback) {
        // groupCount is converted with String.valueOf before being sent as group_count. For
        // example, 5 becomes "5", and a null Integer becomes the text "null" rather than throwing.
        Observable<String> observable = getStockApi().addStockGroup(groupName, String.valueOf(groupCount));
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void deleteStockGroup(String groupId, HttpCallback callback) {
        // The group id goes out under group_id here, as in deleteGroupStock and
        // updateStockGroupName, but as groupId in requestStockGroupData and modifyStockPosition.
        Observable<String> observable = getStockApi().deleteStockGroup(groupId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void updateStockGroupName(String groupId, String groupName, HttpCallback callback) {
        Observable<String> observable = getStockApi().updateStockGroupName(groupId, groupName);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void deleteGroupStock(String groupId, String stockId, HttpCallback callback) {
        // deleteGroupStock on the service takes the stock ids first and the group id second, so
        // the call passes stockId into stockSubIds and groupId into group_id.
        Observable<String> observable = getStockApi().deleteGroupStock(stockId, groupId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void updateStockGroupStatus(String unSelectedGroupIdArray, String selectedGroupIdArray, String stockId, HttpCallback callback) {
        // Arguments are reordered for the form: selectedGroupIdArray goes to group_ids, stockId to
        // stockCode and unSelectedGroupIdArray to preoperate_group_ids. The parameter order of
        // this method therefore differs from the interface's.
        Observable<String> observable = getStockApi().updateStockGroupStatus(selectedGroupIdArray, stockId, unSelectedGroupIdArray);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void checkStockExists(String stockId, HttpCallback callback) {
        // stockId is posted as the stockCode field of findStockIsExist.json.
        Observable<String> observable = getStockApi().checkStockExists(stockId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void modifyStockPosition(String groupId, String stockIdArray, HttpCallback callback) {
        // modifyStockPosition on the service binds its first argument to stockSubIds and its
        // second to groupId, so stockIdArray is sent as stockSubIds here.
        Observable<String> observable = getStockApi().modifyStockPosition(stockIdArray, groupId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void modifyGroupPosition(String groupIdArray, HttpCallback callback) {
        // groupIdArray is a single string sent unchanged as groupIds; this method does no
        // splitting or joining of ids.
        Observable<String> observable = getStockApi().modifyGroupPosition(groupIdArray);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }
    @Override
    public void requestYanbao(int page, String code, HttpCallback callback) {
        // The interface takes the code before the page, so the two are swapped. They are sent as
        // query parameters on a GET, unlike most calls here, which post form fields.
        Observable<String> observable = getStockApi().getYanbao(code, page);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestFinancialSummary(String id, HttpCallback callback) {
        Observable<String> observable = getStockApi().getFinancialSummary(id);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestFinancialStatement(String code, String category, String type, HttpCallback callback) {
        // Maps category to a relative path: "0" to stock/mainIndex.json, "1" to
        // stock/getIncomeStatementAll.json, "2" to v250/getBalanceSheetInfo.json and "3" to
        // stock/getCashFlowStatementAll.json. Any other value, including null because the literals
        // sit on the left of equals, falls through to an empty string.
        String reqCode = "0".equals(category) ? "stock/mainIndex.json" : "1".equals(category) ?
                "stock/getIncomeStatementAll.json" :"2".equals(category) ? "v250/getBalanceSheetInfo.json"
                : "3".equals(category) ? "stock/getCashFlowStatementAll.json" : "";
        // getByUrl takes the path through @Url, so Retrofit resolves it against the stock proxy's
        // base URL and adds code and type as query parameters. For example, category "2" issues a
        // GET to v250/getBalanceSheetInfo.json carrying the code and type queries.
        Observable<String> observable = getStockApi().getByUrl(reqCode, code, type);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestAnnouncement(int page, String code, HttpCallback callback) {
        // As in requestYanbao, code and page are swapped into the code and page query parameters
        // of a GET.
        Observable<String> observable = getStockApi().getAnnouncement(code, page);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }
    @Override
    public void requestStockFundflow(String stockId, HttpCallback callback) {
        // This is the only method that uses the index proxy built on RetrofitUtils.hostBuilder, so
        // the request reaches that builder's host rather than the stock proxy's.
        Observable<String> observable = getIndexApi().getStockFundflow(stockId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestGreatEvents(String id, HttpCallback callback) {
        Observable<String> observable = getStockApi().getGreatEvents(id);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestStockFundflow5Days(String id, HttpCallback callback) {
        // Goes through the stock proxy to a different path from requestStockFundflow, though both
        // send the id as the code field.
        Observable<String> observable = getStockApi().getStockFundflow5Days(id);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }
    @Override
    public void requestGreatEventsDetails(String sgID,String ID,HttpCallback callback) {
        // sgID is sent as the code field and ID as lastId, matching the interface's parameter
        // order.
        Observable<String> observable = getStockApi().getGreatEventsDetails(sgID,ID);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestStockIndustryRanking(String stockId, int type, HttpCallback callback) {
        // The int type is converted to its decimal string for the form; for example, 1 becomes
        // "1".
        Observable<String> observable = getStockApi().getStockIndustryRanking(stockId, String.valueOf(type));
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestStockConcepts(String stockId, HttpCallback callback) {
        Observable<String> observable = getStockApi().getStockConcepts(stockId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestBlockSortByCode(String blockCode, String sortType, String sortBy, HttpCallback callback) {
        // Posts to the same stock/blockSort.json path as requestBlockStocks, but with a string
        // sortType and a sortBy field instead of sortField, page and size.
        Observable<String> observable = getStockApi().getBlockSortByCode(blockCode, sortType, sortBy);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestNewestRating(String id, HttpCallback callback) {
        // This request and the company, dividend, performance, shares and stock-type requests each
        // post their id as the single code field through the stock proxy.
        Observable<String> observable = getStockApi().getNewestRating(id);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestCompanyInfo(String id, HttpCallback callback) {
        Observable<String> observable = getStockApi().getCompanyInfo(id);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }
    @Override
    public void requestCompanyAndMainOperation(String id, HttpCallback callback) {
        Observable<String> observable = getStockApi().getCompanyAndMainOperation(id);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestDividend(String id, HttpCallback callback) {
        Observable<String> observable = getStockApi().getDividend(id);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestPerformance(String id, HttpCallback callback) {
        Observable<String> observable = getStockApi().getPerformance(id);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }
    @Override
    public void requestSharesBrief(String id, HttpCallback callback) {
        Observable<String> observable = getStockApi().getSharesBrief(id);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestShares(String id, HttpCallback callback) {
        Observable<String> observable = getStockApi().getShares(id);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestStockType(String id, HttpCallback callback) {
        Observable<String> observable = getStockApi().getStockType(id);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestStockFeedList(String code, String id, PagerState state, String sgID, HttpCallback callback) {
        // Only the page number is read from state; filterCrawl is always sent as 0, and sgID
        // goes into the end_time query.
        Observable<String> observable = getMonitorApi().getStockFeedList(code, id, state.getPageNumber(), sgID, 0);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestContextMessages(String code, String sTimestamp, String sgId, HttpCallback callback) {
        // Uses the quote proxy built on RetrofitUtils.groupBuilder with the studio converter. code
        // is sent as the gid query and sTimestamp as ts.
        Observable<String> observable = getQuoteApi().getContextMessages(code, sTimestamp);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public Observable<String> stockDiscern(String code) {
        // Returns the Observable instead of building a handler, so no callback is attached here;
        // the caller decides how and when to subscribe.
        return getStockApi().getStockDiscern(code);
    }

    @Override
    public void requestMainMonitor(HttpCallback callback) {
        Observable<String> observable = getStockApi().getMainMonitor();
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestBlockSort(String industryClass, int page, int pageSize, HttpCallback callback) {
        // industryClass is sent as the sortClass field, together with page and size.
        Observable<String> observable = getStockApi().getBlockSort(industryClass, page, pageSize);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestStockSort(String sortClass, int sortType, int sortField, int page, int size, HttpCallback callback) {
        // All five arguments go out as form fields of the same names, in the same order, to
        // v420/stockSort.json.
        Observable<String> observable = getStockApi().getStockSort(sortClass, sortType, sortField, page, size);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestAmountMonitorDetail(String sortClass, int sortType, int sortField, int page, int size, HttpCallback callback) {
        Observable<String> observable = getStockApi().getAmountMonitorDetail(sortClass, sortType, sortField, page, size);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestFundMonitorDetail(String sortClass, int sortType, int sortField, int page, HttpCallback callback) {
        // sortType is sent as monitorType and sortField as sortBy, and this request carries no
        // page size.
        Observable<String> observable = getStockApi().getFundMonitorDetail(sortClass, sortType, sortField, page);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestAmountMonitorMain(HttpCallback callback) {
        Observable<String> observable = getStockApi().getAmountMonitorMain();
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestFundMonitorMain(HttpCallback callback) {
        Observable<String> observable = getStockApi().getFundMonitorMain();
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestBlockStocks(String blockCode, int sortType, int sortField, int page, int size, HttpCallback callback) {
        // Posts to the same path as requestBlockSortByCode, but sends the sort settings as ints
        // under sortType and sortField, together with page and size.
        Observable<String> observable = getStockApi().getBlockStocks(blockCode, sortType, sortField, page, size);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestIndexInfo(String type, HttpCallback callback) {
        Observable<String> observable = getStockApi().getIndexInfo(type);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestMarketState(HttpCallback callback) {
        Observable<String> observable = getStockApi().getMarketState();
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestDataCentre(HttpCallback callback) {
        Observable<String> observable = getStockApi().getDataCentre();
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestArticlePopularRank(int top, HttpCallback callback) {
        // top is sent under the form field name type.
        Observable<String> observable = getStockApi().getArticlePopularRank(top);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestLatestStockInfo(String groupId, String stockCode, HttpCallback callback) {
        // The service takes stockCode first, so the arguments are reordered to match the query
        // parameters.
        Observable<String> observable = getStockApi().getLatestStockInfo(stockCode, groupId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestAmountMonitorStocks(String stockCodeArray, HttpCallback callback) {
        // stockCodeArray is posted unchanged as the single code field.
        Observable<String> observable = getStockApi().getAmountMonitorStocks(stockCodeArray);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void requestHotStock(HttpCallback callback) {
        // The factory postpones creating the Observable until the helper calls create. It
        // registers the whole callbacks list on one handler through setListeners rather than a
        // single setListener.
        ThrottleFirstNetworkHelper.HandlerFactory factory = new ThrottleFirstNetworkHelper.HandlerFactory() {
            @Override
            public HttpHandler create(List<HttpCallback> callbacks) {
                Observable<String> observable = getStockApi().getHotStock();
                return new HttpHandlerBuilder().setObserver(observable).setListeners(callbacks).self().build();
            }
        };
        // Every call passes the same literal key, so all hot-stock requests made through this
        // client share one entry in requestManager.
        requestManager.request("keyOfHttpHandler", factory, callback);
    }

    @Override
    public void requestStockHeroRecord(String stockCode, HttpCallback callback) {
        Observable<String> observable = getStockApi().getStockHeroRecord(stockCode);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    /**
     * Each proxy starts null, is created on first use by its getter and is then reused for the
     * client's lifetime, so read these fields only through the getters.
     */
    private StockApi stockApi;

    private StockApi indexApi;

    private StockApi monitorApi;

    private StockApi quoteApi;

    /**
     * Builds the default proxy from RetrofitUtils.apiBuilder with BaseNetworkConverterFactory.
     * Every request method uses it except requestStockFundflow, requestStockFeedList and
     * requestContextMessages.
     */
    private StockApi getStockApi() {
        if (stockApi == null) {
            stockApi = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(StockApi.class);
        }
        return stockApi;
    }

    /**
     * Uses the same converter as the stock proxy but is built on RetrofitUtils.hostBuilder, so
     * calls through it reach that builder's base URL.
     */
    private StockApi getIndexApi() {
        if (indexApi == null) {
            indexApi = RetrofitUtils.hostBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(StockApi.class);
        }
        return indexApi;
    }

    /**
     * Built on RetrofitUtils.feedBuilder with BaseStudioNetworkConverterFactory, so responses
     * through it pass through a different converter factory from the stock and index proxies.
     */
    private StockApi getMonitorApi() {
        if (monitorApi == null) {
            monitorApi = RetrofitUtils.feedBuilder()
                    .addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
                    .build()
                    .create(StockApi.class);
        }
        return monitorApi;
    }

    /**
     * Built on RetrofitUtils.groupBuilder, also with BaseStudioNetworkConverterFactory.
     */
    private StockApi getQuoteApi() {
        if (quoteApi == null) {
            quoteApi = RetrofitUtils.groupBuilder()
                    .addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
                    .build()
                    .create(StockApi.class);
        }
        return quoteApi;
    }

    public interface StockApi {

        @RequestMarker
        @POST("t/v590/findstockGroupList.json")
        Observable<String> getStockGroupList();

        @RequestMarker
        @FormUrlEncoded
        @POST("v430/articlePopularRank.json")
        Observable<String> getArticlePopularRank(@Field("type") int type);

        @RequestMarker
        @FormUrlEncoded
        @POST("findStockGroupData.json")
        Observable<String> getStockGroupData(@Field("groupId") String groupId);

        /**
         * 获取研报列表
         */
        @RequestMarker
        @GET("v420/getYanbao.json")
        Observable<String> getYanbao(@Query("code") String key, @Query("page") int page);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/blockSort.json")
        Observable<String> getBlockSort(@Field("sortClass") String industryClass,
                               @Field("page") int page, @Field("size") int size);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/fundMonitorDetail.json")
        Observable<String> getFundMonitorDetail(@Field("stockClass") String sortClass,
                                       @Field("monitorType") int sortType,
                                       @Field("sortBy") int sortField, @Field("page") int page);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/stockSort.json")
        Observable<String> getStockSort(@Field("sortClass") String sortClass, @Field("sortType") int sortType,
                               @Field("sortField") int sortField, @Field("page") int page, @Field("size") int size);

        /**
         * group_count is declared as a String, which is why the client converts its Integer first.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("addNewStockGroup.json")
        Observable<String> addStockGroup(@Field("group_name") String groupName, @Field("group_count") String groupCount);

        /**
         * Called only through the monitor proxy; end_time and filterCrawl travel as query
         * parameters on a GET.
         */
        @RequestMarker
        @GET("stock/feedlist")
        Observable<String> getStockFeedList(@Query("codes") String code, @Query("type") String type, @Query("page") int page,
                                   @Query("end_time") String sgid, @Query("filterCrawl") int filterCrawl);

        @RequestMarker
        @FormUrlEncoded
        @POST("updateAllStockInGroupStatus.json")
        Observable<String> updateStockGroupStatus(@Field("group_ids") String selectedGroupIdArray,
                                         @Field("stockCode") String stockId,
                                         @Field("preoperate_group_ids") String unSelectedGroupIdArray);

        @RequestMarker
        @POST("findAppStockIndex.json")
        Observable<String> getAppStockIndex();

        @RequestMarker
        @FormUrlEncoded
        @POST("findRelatedArticles.json")
        Observable<String> getRelatedArticles(@Field("groupId") String groupId);

        @RequestMarker
        @GET("v420/getAnnouncement.json")
        Observable<String> getAnnouncement(@Query("code") String key, @Query("page") int page);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/amountMonitorDetail.json")
        Observable<String> getAmountMonitorDetail(@Field("stockClass") String sortClass,
                                         @Field("monitorType") int sortType,
                                         @Field("sortBy") int sortField, @Field("page") int page, @Field("sortType") int sortOrder);

        @RequestMarker
        @FormUrlEncoded
        @POST("updateStockGroupName.json")
        Observable<String> updateStockGroupName(@Field("group_id") String groupId, @Field("group_name") String groupName);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/blockSort.json")
        Observable<String> getBlockSortByCode(@Field("blockCode") String blockCode, @Field("sortType") String sortType,
                                     @Field("sortBy") String sortBy);

        @RequestMarker
        @POST("v420/mainMonitor.json")
        Observable<String> getMainMonitor();

        @RequestMarker
        @FormUrlEncoded
        @POST("findRelatedArticles.json")
        Observable<String> getRelatedArticlesByGroup(@Field("groupId") String groupId);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/blockSort.json")
        Observable<String> getBlockStocks(@Field("blockCode") String blockCode, @Field("sortType") int sortType,
                                 @Field("sortField") int sortField, @Field("page") int page,
                                 @Field("size") int size);

        @RequestMarker
        @FormUrlEncoded
        @POST("deleteGroupStock.json")
        Observable<String> deleteGroupStock(@Field("stockSubIds") String stockId, @Field("group_id") String groupId);

        /**
         * 根据URL获取数据
         */
        @RequestMarker
        @GET
        Observable<String> getByUrl(@Url String url, @Query("code") String code,@Query("type") String type);

        @RequestMarker
        @POST("v420/amountMonitorMain.json")
        Observable<String> getAmountMonitorMain();

        /**
         * The field name is all lower case, stockcode, unlike other stock-code fields in this
         * interface.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("stockInfo.json")
        Observable<String> getStockInfo(@Field("stockcode") String stockCode);

        @RequestMarker
        @FormUrlEncoded
        @POST("newModifyStockPosition.json")
        Observable<String> modifyStockPosition(@Field("stockSubIds") String stockId, @Field("groupId") String groupIdArray);

        @RequestMarker
        @POST("v420/fundMonitorMain.json")
        Observable<String> getFundMonitorMain();

        @RequestMarker
        @FormUrlEncoded
        @POST("deleteStockGroup.json")
        Observable<String> deleteStockGroup(@Field("group_id") String groupId);

        @RequestMarker
        @FormUrlEncoded
        @POST("v250/findStockHYRanking.json")
        Observable<String> getStockIndustryRanking(@Field("code") String stockId, @Field("type") String type);

        @RequestMarker
        @POST("v430/marketState.json")
        Observable<String> getMarketState();

        @RequestMarker
        @FormUrlEncoded
        @POST("findStockIsExist.json")
        Observable<String> checkStockExists(@Field("stockCode") String stockCode);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/getGreatEventsDetails.json")
        Observable<String> getGreatEventsDetails(@Field("code") String sgID, @Field("lastId") String stockId);

        @RequestMarker
        @POST("v430/dataCentre.json")
        Observable<String> getDataCentre();

        @RequestMarker
        @FormUrlEncoded
        @POST("modifyGroupPosition.json")
        Observable<String> modifyGroupPosition(@Field("groupIds") String groupIdArray);

        /**
         * 上下文资讯
         */
        @RequestMarker
        @GET("app/contextmsg")
        Observable<String> getContextMessages(@Query("gid") String code, @Query("ts") String sTimeStamp);

        /**
         * Called only from the factory in requestHotStock, never directly by a request method.
         */
        @RequestMarker
        @GET("v440/hotStock.json")
        Observable<String> getHotStock();

        @RequestMarker
        @FormUrlEncoded
        @POST("getAppFinancialSummary.json")
        Observable<String> getFinancialSummary(@Field("code") String id);

        /**
         * A GET with stockCode and groupId as queries, so callers must pass the stock code first.
         */
        @RequestMarker
        @GET("unt/v590/latestStockInfo")
        Observable<String> getLatestStockInfo(@Query("stockCode") String stockId, @Query("groupId") String groupId);

        /**
         * The leading slash makes Retrofit resolve this path from the root of the proxy's host,
         * dropping any path segment in its base URL, unlike the relative paths elsewhere in the
         * interface.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("/getStockFundflow.json")
        Observable<String> getStockFundflow(@Field("code") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/getGreatEvents.json")
        Observable<String> getGreatEvents(@Field("code") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("getStockFundflow5days.json")
        Observable<String> getStockFundflow5Days(@Field("code") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/stockGN.json")
        Observable<String> getStockConcepts(@Field("code") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("getRatingNewest.json")
        Observable<String> getNewestRating(@Field("code") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/companyInfo.json")
        Observable<String> getCompanyInfo(@Field("code") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("v250/getCompanyAndMainOpera.json")
        Observable<String> getCompanyAndMainOperation(@Field("code") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/divide.json")
        Observable<String> getDividend(@Field("code") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/performance.json")
        Observable<String> getPerformance(@Field("code") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/sharesBrief.json")
        Observable<String> getSharesBrief(@Field("code") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/shares.json")
        Observable<String> getShares(@Field("code") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/stockType.json")
        Observable<String> getStockType(@Field("code") String id);

        /**
         * The code is posted under the field name data.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v400/stockDiscern.json")
        Observable<String> getStockDiscern(@Field("data") String code);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/indexInfo.json ")
        Observable<String> getIndexInfo(@Field("type") String type);

        @RequestMarker
        @FormUrlEncoded
        @POST("v430/findAmountMonitorStock.json")
        Observable<String> getAmountMonitorStocks(@Field("code") String code);

        @RequestMarker
        @FormUrlEncoded
        @POST("v440/stockHeroRecordByCode.json")
        Observable<String> getStockHeroRecord(@Field("code") String code);

    }

}
