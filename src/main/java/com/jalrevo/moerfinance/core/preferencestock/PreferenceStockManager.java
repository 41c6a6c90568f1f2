/*
 * Sends the stock requests and turns their answers into model objects, caching several of them. A
 * request method only builds a StockService call and passes it, with the callback, to send. The
 * caller then hands the raw response to the matching parse method, which unwraps it through
 * result, maps the JSON with org.json or Gson, and either returns the object or stores it in a
 * field that a getter exposes. Most storing parse methods build a new value and assign it only at
 * the end, so a failed parse keeps the earlier one. clear drops the detail-screen state; groups
 * and index lists stay.
 */
package com.jalrevo.moerfinance.core.preferencestock;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.preferencestock.entity.panel.StockDetail;
import com.jalrevo.moerfinance.core.preferencestock.entity.panel.StockPanel;
import com.jalrevo.moerfinance.core.preferencestock.impl.PreferenceStockItem;
import com.jalrevo.moerfinance.core.preferencestock.impl.RatingList;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockExtraInfo;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockGroup;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockItemInfo;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockTypeState;
import com.jalrevo.moerfinance.core.preferencestock.model.BigOrderFlow;
import com.jalrevo.moerfinance.core.preferencestock.model.CapitalFlow;
import com.jalrevo.moerfinance.core.preferencestock.model.CompanyProfile;
import com.jalrevo.moerfinance.core.preferencestock.model.DividendItem;
import com.jalrevo.moerfinance.core.preferencestock.model.MainBusinessItem;
import com.jalrevo.moerfinance.core.preferencestock.model.PerformanceGrowthItem;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.BigMonitorEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.FundMonitorEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.FundMonitorPageEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.IndexMoreEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.MarketTemperatureEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.SmallStockMonitorEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.StockUpEntity;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.IdNameList;
import com.jalrevo.moerfinance.stockdata.MonitorInfo2;
import com.jalrevo.moerfinance.stockdata.QuoteInfo;
import com.jalrevo.moerfinance.stockdata.SortState;
import com.jalrevo.moerfinance.stockdata.StockApi;
import com.jalrevo.moerfinance.stockdata.StockInfo3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 自选股与行情数据的管理者：发起自选分组、个股资料、盘口、行情指数和市场监控的请求，
 * 解析服务器返回的数据，并缓存当前的分组、指数和个股状态供各界面读取。
 * 请求的回调拿到未解析的返回文本，由调用方再交给对应的 parse 方法。
 */
public class PreferenceStockManager {

    /**
     * Created on the first getInstance call; all screens share it and its caches.
     */
    private static PreferenceStockManager instance;

    /**
     * Used only for unwrapResult, through result.
     */
    private final BaseNetworkResponseParser parser = new BaseNetworkResponseParser();
    /**
     * One Gson shared by every direct mapping and by list.
     */
    private final Gson gson = new Gson();
    /**
     * Built lazily by getService; feedService below is a second instance of the same interface,
     * built for another host.
     */
    private StockService service;

    /**
     * The last full group list, replaced as a whole by parseGroups and saveGroups and searched by
     * findGroup; empty until the first parse.
     */
    private ArrayList<StockApi> groups = new ArrayList<>();
    /**
     * The group list as last answered for one stock code, kept apart from groups so that reading
     * one stock's marks does not disturb the main list.
     */
    private ArrayList<StockApi> stockGroups = new ArrayList<>();
    private boolean stockAdded;
    /**
     * The three index lists come from one endpoint with different type values; each is replaced as
     * a whole by its own parse method.
     */
    private ArrayList<QuoteInfo> quoteList = new ArrayList<>();
    private ArrayList<QuoteInfo> globalStockIndex = new ArrayList<>();
    private ArrayList<QuoteInfo> marketIndexes = new ArrayList<>();
    /**
     * Starts as an empty bean, so getMarketTemperature has something to return before the first
     * parse.
     */
    private MarketTemperatureEntity.ResultBean marketTemperature = new MarketTemperatureEntity.ResultBean();
    /**
     * Set by parseStockQuote and reset to null by clear, so it is only meaningful after a quote
     * has been parsed.
     */
    private StockInfo3 currentStock;
    /**
     * False until parsePreferenceState reads "exist"; clear resets it.
     */
    private boolean stockInPreference;
    private final Map<String, String> preferenceStates = new HashMap<>();
    /**
     * The two flow lists are replaced, not changed in place, on each parse and by clear, so a list
     * that a screen already holds keeps its old contents.
     */
    private ArrayList<Float> todayCapitalFlow = new ArrayList<>();
    private List<LabelValue> fiveDayCapitalFlow = new ArrayList<>();
    /**
     * These two lists are final and changed in place by readItems and clear, so a reference taken
     * from the getter sees every later page and every clear.
     */
    private final List<PreferenceStockItem> researchReports = new ArrayList<>();
    private final List<PreferenceStockItem> stockAnnouncements = new ArrayList<>();
    private String stockName;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PreferenceStockManager getInstance() {
        if (instance == null) {
            instance = new PreferenceStockManager();
        }
        return instance;
    }

    // ---------------------------------------------------------------- 自选分组

    public void loadGroups(HttpCallback callback) {
        // Like every request method here, this only sends; the caches change only when the
        // response reaches a parse method. It uses the same endpoint as requestStockGroups,
        // without a stock code.
        send(getService().getStockGroupList(""), callback);
    }

    /**
     * Loads the groups, each marked with whether it holds the stock code.
     */
    public void requestStockGroups(String code, HttpCallback callback) {
        send(getService().getStockGroupList(code), callback);
    }

    public void parseGroupList(String response) throws MoerException {
        // Behaves exactly as parseGroups.
        parseGroups(response);
    }

    /**
     * Reads the group list the server answers with after every group change and keeps it.
     */
    public void parseGroups(String response) throws MoerException {
        // readGroups builds a new list, so the cache is replaced only after the whole response has
        // been read; a failure leaves the previous groups.
        groups = readGroups(result(response));
    }

    /**
     * Reads the groups with their marks for code; stockAdded tells whether any group holds it.
     */
    public void parseStockGroups(String code, String response) throws MoerException {
        stockGroups = readGroups(result(response));
        // Reset first so the flag reflects this response only; the |= keeps it true once any group
        // has set it.
        stockAdded = false;
        for (StockApi group : stockGroups) {
            stockAdded |= group.isEmpty();
        }
        stockName = code;
    }

    public ArrayList<StockApi> getGroups() {
        return groups;
    }

    public ArrayList<StockApi> getStockGroups() {
        return stockGroups;
    }

    public boolean isStockAdded() {
        return stockAdded;
    }

    /**
     * Linear search over the cached groups; TextUtils.equals treats two nulls as equal, and the
     * result is null when no group matches or nothing has been loaded yet.
     */
    public StockApi findGroup(String groupId) {
        for (StockApi group : groups) {
            if (TextUtils.equals(group.getGroupId(), groupId)) {
                return group;
            }
        }
        return null;
    }

    public String getStockName() {
        return stockName;
    }

    /**
     * oldGroup and groupNames are the comma-joined ids of the groups that held the stock before
     * and that should hold it now.
     */
    public void updateStockGroups(String oldGroup, String groupNames, String code, HttpCallback callback) {
        // The service takes (selected, stockCode, unselected), so groupNames is sent as
        // selectedGroupIds and oldGroup as unSelectedGroupIds; swapping the two arguments inverts
        // the change.
        send(getService().updateStockGroupStatus(groupNames, code, oldGroup), callback);
    }

    public void renameGroup(String groupId, String name, HttpCallback callback) {
        send(getService().updateStockGroupName(groupId, name), callback);
    }

    public void deleteGroup(String groupId, HttpCallback callback) {
        send(getService().deleteStockGroup(groupId), callback);
    }

    /** groupIds: the group ids in their new order, joined by commas. */
    public void submitGroupOrder(String groupIds, HttpCallback callback) {
        send(getService().modifyGroupPosition(groupIds), callback);
    }

    public void saveGroups(ArrayList<StockApi> newGroups) {
        // A null list is stored as an empty one, so getGroups never returns null; otherwise the
        // caller's list itself is kept, and later changes to it show in the cache.
        groups = newGroups == null ? new ArrayList<StockApi>() : newGroups;
    }

    public void deleteStocks(String stockCodes, String groupId, HttpCallback callback) {
        // Only sends; the cached groups change when the response is passed to updateCache.
        send(getService().deleteGroupStock(stockCodes, groupId), callback);
    }

    /**
     * The server answers a stock deletion with the group list.
     */
    public void updateCache(String response) throws MoerException {
        parseGroups(response);
    }

    /**
     * Keeps the edited order of a group's stocks on this device and sends it to the server.
     */
    public void saveStocks(Context context, String groupId, ArrayList<MonitorInfo2> stocks) {
        // The cached group gets the new order at once, before the server answers; an unknown
        // groupId skips this step and only the request is sent.
        StockApi group = findGroup(groupId);
        if (group != null) {
            group.setItems(stocks);
        }
        StringBuilder codes = new StringBuilder();
        for (MonitorInfo2 stock : stocks) {
            // The comma goes only before the second and later ids, so ids A, B, C give "A,B,C",
            // and an empty list sends empty text.
            codes.append(codes.length() == 0 ? "" : ",").append(stock.getStockId());
        }
        // With a null callback, send attaches a do-nothing one, so the answer is dropped and a
        // failure does not undo the local order.
        send(getService().modifyStockPosition(codes.toString(), groupId), null);
    }

    // ---------------------------------------------------------------- 个股

    public void requestStockInfo(String stockCode, HttpCallback callback) {
        send(getService().getStockInfo(stockCode), callback);
    }

    /**
     * Reads the stock's kind: sort order 1 for a stock and 3 for an index, sort field the market.
     */
    public SortState parseSortState(String response) throws MoerException {
        JSONObject json = object(result(response));
        StockTypeState state = new StockTypeState();
        // optInt gives 0 when a field is missing or not a number, so such a response yields 0 for
        // both values.
        state.setSortOrder(json.optInt("stockType"));
        state.setSortField(json.optInt("marketType"));
        return state;
    }

    public void requestPreferenceState(String stockCode, HttpCallback callback) {
        send(getService().checkStockExists(stockCode), callback);
    }

    public void parsePreferenceState(String response) throws MoerException {
        // optBoolean gives false when "exist" is missing; a body that is not a JSON object throws
        // before the field is changed.
        stockInPreference = object(result(response)).optBoolean("exist");
    }

    public void cachePreferenceState(String stockCode, String response) {
        preferenceStates.put(stockCode, response);
    }

    public boolean isStockInPreference() {
        return stockInPreference;
    }

    public void fetchStockQuote(String stockCode, HttpCallback callback) {
        send(getService().getLatestStockInfo(stockCode), callback);
    }

    /**
     * Reads the stock's quote and keeps it as the current stock.
     */
    public StockInfo3 parseStockQuote(String response) throws MoerException {
        // Gson fills a StockInfo, which is stored and returned as StockInfo3; a mapping error
        // escapes unchecked and leaves the previous stock in place.
        currentStock = gson.fromJson(result(response), StockInfo.class);
        return currentStock;
    }

    public StockInfo3 getCurrentStock() {
        return currentStock;
    }

    /**
     * Forgets the stock detail's state when the detail screen closes.
     */
    public void clear() {
        // Only the stock-detail state is reset; groups, index lists and market temperature stay.
        // The flow lists get new empty lists, while the two report lists are emptied in place, so
        // holders of the old report lists see them empty too.
        currentStock = null;
        stockInPreference = false;
        todayCapitalFlow = new ArrayList<>();
        fiveDayCapitalFlow = new ArrayList<>();
        researchReports.clear();
        stockAnnouncements.clear();
    }

    // ---------------------------------------------------------------- 指数

    public void requestQuotes(HttpCallback callback) {
        // One endpoint serves three index lists, told apart by the type field "quote", "global" or
        // "market", and each list has its own parse method and cache.
        send(getService().getIndexInfo("quote"), callback);
    }

    public void saveQuotes(String response) throws MoerException {
        // readQuotes spreads each index over StockExtraInfo's setters as described there; a result
        // that is not an array throws before quoteList changes.
        quoteList = readQuotes(result(response));
    }

    public ArrayList<QuoteInfo> getQuoteList() {
        return quoteList;
    }

    public void requestGlobalStockIndex(HttpCallback callback) {
        send(getService().getIndexInfo("global"), callback);
    }

    public void parseGlobalStockIndex(String response) throws MoerException {
        globalStockIndex = readQuotes(result(response));
    }

    public ArrayList<QuoteInfo> getGlobalStockIndex() {
        return globalStockIndex;
    }

    public void fetchMarketIndexes(HttpCallback callback) {
        send(getService().getIndexInfo("market"), callback);
    }

    public void parseMarketIndexes(String response) throws MoerException {
        marketIndexes = readQuotes(result(response));
    }

    public ArrayList<QuoteInfo> getMarketIndexes() {
        return marketIndexes;
    }

    public void loadAllIndexes(String type, HttpCallback callback) {
        send(getService().getAppStockIndex(type), callback);
    }

    /**
     * Unlike the three index parsers, this returns its bean without caching it.
     */
    public IndexMoreEntity.ResultBean parseIndexMore(String response) throws MoerException {
        return gson.fromJson(result(response), IndexMoreEntity.ResultBean.class);
    }

    // ---------------------------------------------------------------- 市场监控与排行

    public void requestMarketTemperature(HttpCallback callback) {
        send(getService().getMarketState(), callback);
    }

    public void parseMarketTemperature(String response) throws MoerException {
        // Replaces the cached bean with Gson's result; a mapping error escapes unchecked and
        // leaves the old bean.
        marketTemperature = gson.fromJson(result(response), MarketTemperatureEntity.ResultBean.class);
    }

    public MarketTemperatureEntity.ResultBean getMarketTemperature() {
        return marketTemperature;
    }

    /**
     * page and pageSize are sent as given; nothing here tracks which page was loaded.
     */
    public void requestBlockSort(String industryClass, int page, int pageSize, HttpCallback callback) {
        send(getService().getBlockSort(industryClass, page, pageSize), callback);
    }

    /**
     * Both arguments carry the same response; the first is read.
     */
    public List<StockUpEntity.ResultBean> parseBlockSort(String response, String raw) throws MoerException {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds StockUpEntity.ResultBean elements rather than maps; the other list parsers use
        // the same pattern.
        return list(result(response), new TypeToken<List<StockUpEntity.ResultBean>>() { }.getType());
    }

    public void getBigMonitor(HttpCallback callback) {
        send(getService().getAmountMonitorMain(), callback);
    }

    public List<BigMonitorEntity.ResultBean> parseBigMonitor(String response) throws MoerException {
        return list(result(response), new TypeToken<List<BigMonitorEntity.ResultBean>>() { }.getType());
    }

    public void getFundMonitor(HttpCallback callback) {
        send(getService().getFundMonitorMain(), callback);
    }

    public List<FundMonitorPageEntity.ResultBean> parseFundMonitorPage(String response) throws MoerException {
        return list(result(response), new TypeToken<List<FundMonitorPageEntity.ResultBean>>() { }.getType());
    }

    public void loadFundMonitor(String stockClass, int monitorType, int page, int sortType, HttpCallback callback) {
        // page and sortType are passed through unchanged; no paging state is kept here.
        send(getService().getFundMonitorDetail(stockClass, monitorType, page, sortType), callback);
    }

    public FundMonitorEntity.ResultBean parseFundMonitor(String response) throws MoerException {
        return gson.fromJson(result(response), FundMonitorEntity.ResultBean.class);
    }

    public void getSmallStockMonitor(String stockClass, int monitorType, int page, int sortType, int sortOrder, HttpCallback callback) {
        send(getService().getAmountMonitorDetail(stockClass, monitorType, page, sortType, sortOrder), callback);
    }

    public SmallStockMonitorEntity.ResultBean parseSmallStockMonitor(String response) throws MoerException {
        return gson.fromJson(result(response), SmallStockMonitorEntity.ResultBean.class);
    }

    // ---------------------------------------------------------------- 盘口：资金流向、大单、板块

    public void fetchTodayCapitalFlow(String stockCode, HttpCallback callback) {
        send(getService().getStockFundflow(stockCode), callback);
    }

    /**
     * Reads today's flows: super large, large, medium and small orders, inflow then outflow each.
     */
    public void parseTodayCapitalFlow(String response) throws MoerException {
        // Values keep the array's order; optDouble gives NaN for a missing or non-numeric element,
        // so [1.5, "x"] becomes [1.5, NaN].
        ArrayList<Float> flows = new ArrayList<>();
        JSONArray array = array(result(response));
        for (int i = 0; i < array.length(); i++) {
            flows.add((float) array.optDouble(i));
        }
        // Assigned only after the loop, so a bad response leaves the earlier flows.
        todayCapitalFlow = flows;
    }

    public ArrayList<Float> getTodayCapitalFlow() {
        return todayCapitalFlow;
    }

    public void fetchFiveDayCapitalFlow(String stockCode, HttpCallback callback) {
        send(getService().getStockFundflow5Days(stockCode), callback);
    }

    public void parseFiveDayCapitalFlow(String response) throws MoerException {
        List<LabelValue> flows = new ArrayList<>();
        JSONArray array = array(result(response));
        for (int i = 0; i < array.length(); i++) {
            JSONObject day = array.optJSONObject(i);
            // The cast to float keeps about seven significant digits, so an amount of 123456789 is
            // stored as 123456792.
            flows.add(new LabelValue((float) day.optDouble("amount"), day.optString("date")));
        }
        fiveDayCapitalFlow = flows;
    }

    public List<LabelValue> getFiveDayCapitalFlow() {
        return fiveDayCapitalFlow;
    }

    public void fetchBigOrder(String stockCode, HttpCallback callback) {
        send(getService().getBigOrder(stockCode), callback);
    }

    public BigOrderFlow parseBigOrder(String response) throws MoerException {
        String data = result(response);
        // An empty or null result skips Gson, and a null from Gson is caught as well; in either
        // case a new BigOrderFlow marked noData is returned, so callers never get null.
        BigOrderFlow flow = TextUtils.isEmpty(data) ? null : gson.fromJson(data, BigOrderFlow.class);
        if (flow == null) {
            flow = new BigOrderFlow();
            flow.setNoData(true);
        }
        return flow;
    }

    public void fetchBoardStocks(String boardCode, String sortOrder, String sortField, HttpCallback callback) {
        // sortOrder and sortField are sent as strings, unlike the int sort values of the monitor
        // calls.
        send(getService().getBlockStocks(boardCode, sortOrder, sortField), callback);
    }

    public List<CapitalFlow> parseBoardStocks(String response) throws MoerException {
        // Board stocks and the industry ranking both map to the same List<CapitalFlow> shape.
        return list(result(response), new TypeToken<List<CapitalFlow>>() { }.getType());
    }

    public void fetchRankingDetail(String stockCode, String boardCode, String boardName, HttpCallback callback) {
        send(getService().getStockIndustryRanking(stockCode, boardCode), callback);
    }

    public List<CapitalFlow> parseRankingDetail(String response) throws MoerException {
        return list(result(response), new TypeToken<List<CapitalFlow>>() { }.getType());
    }

    // ---------------------------------------------------------------- 简况

    public void requestCompanyProfile(String companyId, HttpCallback callback) {
        send(getService().getCompanyInfo(companyId), callback);
    }

    public CompanyProfile parseCompanyProfile(String response) throws MoerException {
        // Company data is mapped by Gson directly and not cached; a mapping error escapes
        // unchecked, unlike the list parsers that go through list.
        return gson.fromJson(result(response), CompanyProfile.class);
    }

    public void requestMainBusiness(String companyId, HttpCallback callback) {
        send(getService().getCompanyAndMainOperation(companyId), callback);
    }

    public ArrayList<MainBusinessItem> parseMainBusinessList(String response) throws MoerException {
        return list(result(response), new TypeToken<ArrayList<MainBusinessItem>>() { }.getType());
    }

    public void requestDividendInformation(String companyId, HttpCallback callback) {
        send(getService().getDividend(companyId), callback);
    }

    public ArrayList<DividendItem> parseDividendInformation(String response) throws MoerException {
        return list(result(response), new TypeToken<ArrayList<DividendItem>>() { }.getType());
    }

    public void getPerformanceGrowth(String companyId, HttpCallback callback) {
        send(getService().getPerformance(companyId), callback);
    }

    public ArrayList<PerformanceGrowthItem> parsePerformanceGrowth(String response) throws MoerException {
        return list(result(response), new TypeToken<ArrayList<PerformanceGrowthItem>>() { }.getType());
    }

    public void getShareholdersEquity(String companyId, HttpCallback callback) {
        send(getService().getSharesBrief(companyId), callback);
    }

    public StockDetail parseShareholdersEquity(String response) throws MoerException {
        return gson.fromJson(result(response), StockDetail.class);
    }

    public void getShareholdersEquityInfo(String companyId, HttpCallback callback) {
        send(getService().getShares(companyId), callback);
    }

    public StockPanel parseShareholdersEquityInfo(String response) throws MoerException {
        return gson.fromJson(result(response), StockPanel.class);
    }

    public void requestRatingAgencies(String companyId, HttpCallback callback) {
        send(getService().getNewestRating(companyId), callback);
    }

    public IdNameList parseRatingAgencies(String response) throws MoerException {
        // Gson fills a RatingList, which is returned as IdNameList.
        return gson.fromJson(result(response), RatingList.class);
    }

    // ---------------------------------------------------------------- 资讯：新闻、公告、研报、个股动态

    public void fetchStockNews(String stockCode, String type, PagerState paging, String sgId, HttpCallback callback) {
        // News and dynamics go to the feed host through getFeedService; paging.getPageNumber is
        // read at call time, so paging must not be null.
        send(getFeedService().getStockFeedList(stockCode, type, paging.getPageNumber(), sgId), callback);
    }

    public void loadStockDynamics(String stockCodes, String types, PagerState paging, String sgId, HttpCallback callback) {
        // Uses the same endpoint as fetchStockNews; stockCodes and types are sent unchanged as the
        // stockCode and type fields.
        send(getFeedService().getStockFeedList(stockCodes, types, paging.getPageNumber(), sgId), callback);
    }

    public void fetchStockAnnouncements(int page, String stockCode, HttpCallback callback) {
        send(getService().getAnnouncement(page, stockCode), callback);
    }

    public void parseStockAnnouncements(boolean loadingMore, String response) throws MoerException {
        // readItems replaces the list for a first page and appends when loadingMore is true.
        // Listeners are told only after it returns, so a response that is not a JSON array throws
        // before either the list or the listeners are touched.
        readItems(loadingMore, result(response), stockAnnouncements);
        ListenerManager.getInstance().notifyDataLoaded(268501010);
    }

    public List<PreferenceStockItem> getStockAnnouncements() {
        return stockAnnouncements;
    }

    public void fetchResearchReports(int page, String stockCode, HttpCallback callback) {
        send(getService().getYanbao(page, stockCode), callback);
    }

    public void parseResearchReports(boolean loadingMore, String response) throws MoerException {
        // Same flow as parseStockAnnouncements, with its own list and its own listener id.
        readItems(loadingMore, result(response), researchReports);
        ListenerManager.getInstance().notifyDataLoaded(268501002);
    }

    public List<PreferenceStockItem> getResearchReports() {
        return researchReports;
    }

    // ---------------------------------------------------------------- 解析工具

    private String result(String response) throws MoerException {
        // Every parse method goes through here first; whatever unwrapResult throws reaches the
        // caller unchanged.
        return parser.unwrapResult(response);
    }

    /**
     * The exception holds the unwrapped text that failed to parse, not the full response.
     */
    private JSONObject object(String data) throws MoerException {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            throw new MoerException(data, -1);
        }
    }

    private JSONArray array(String data) throws MoerException {
        try {
            return new JSONArray(data);
        } catch (JSONException e) {
            throw new MoerException(data, -1);
        }
    }

    /**
     * Only here are Gson errors turned into MoerException. T is inferred from the caller's return
     * type without a check, so the Type passed must match it, or a ClassCastException appears at
     * the caller.
     */
    private <T> T list(String data, Type type) throws MoerException {
        try {
            return gson.fromJson(data, type);
        } catch (RuntimeException e) {
            throw new MoerException(data, -1);
        }
    }

    /**
     * Builds a fresh list; each group's "stocks" array becomes its items, and a group without that
     * array gets an empty item list.
     */
    private ArrayList<StockApi> readGroups(String data) throws MoerException {
        ArrayList<StockApi> list = new ArrayList<>();
        JSONArray array = array(data);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            StockGroup group = new StockGroup();
            group.setGroupCode(json.optString("groupId"));
            group.setGroupName(json.optString("groupName"));
            // The boolean "full" is stored as the text "true" or "false"; a missing key gives
            // "false".
            group.setFullFlag(String.valueOf(json.optBoolean("full")));
            group.setTips(json.optString("tips"));
            group.setSelected(json.optBoolean("selected"));
            ArrayList<MonitorInfo2> stocks = new ArrayList<>();
            JSONArray stockArray = json.optJSONArray("stocks");
            for (int j = 0; stockArray != null && j < stockArray.length(); j++) {
                JSONObject stock = stockArray.optJSONObject(j);
                StockItemInfo item = new StockItemInfo(stock.optString("stockCode"), stock.optString("stockName"),
                        stock.optString("price"), stock.optString("changeRate"), stock.optString("remark"));
                // A stock without "market" gets level 1.
                item.setLevel(stock.optInt("market", 1));
                stocks.add(item);
            }
            group.setItems(stocks);
            list.add(group);
        }
        return list;
    }

    /**
     * An index's code goes to setTime and its name to setCode, its point to setName and its change
     * to setPrice, as the index views read them.
     */
    private ArrayList<QuoteInfo> readQuotes(String data) throws MoerException {
        ArrayList<QuoteInfo> list = new ArrayList<>();
        JSONArray array = array(data);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            StockExtraInfo quote = new StockExtraInfo();
            quote.setTime(json.optString("code"));
            quote.setCode(json.optString("name"));
            quote.setName(json.optString("price"));
            quote.setPrice(json.optString("changeValue"));
            quote.setRate(json.optString("changeRate"));
            list.add(quote);
        }
        return list;
    }

    private void readItems(boolean loadingMore, String data, List<PreferenceStockItem> into) throws MoerException {
        JSONArray array = array(data);
        // A first page clears the list so that it is replaced; a later page appends, so loading 20
        // items and then 20 more gives 40.
        if (!loadingMore) {
            into.clear();
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            PreferenceStockItem item = new PreferenceStockItem();
            // Each entry's id, title, date, url and source go to setKey, setIndustry, setDate,
            // setRegion and setType respectively.
            item.setKey(json.optString("id"));
            item.setIndustry(json.optString("title"));
            item.setDate(json.optString("date"));
            item.setRegion(json.optString("url"));
            item.setType(json.optString("source"));
            into.add(item);
        }
    }

    /**
     * Runs the request; the callback gets the raw response text, or null drops the answer.
     */
    private void send(Observable<String> observable, HttpCallback callback) {
        // A null callback is replaced by one whose methods do nothing, so calls that ignore the
        // answer, such as saveStocks, can pass null.
        new HttpHandlerBuilder().setObserver(observable).setListener(callback != null ? callback : new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
            }

            @Override
            public void onFailure(HttpException e, String message) {
            }
        }).self().build();
    }

    /**
     * Lazy like service but built from feedBuilder; only getStockFeedList is called through it.
     */
    private StockService feedService;

    private StockService getService() {
        if (service == null) {
            // The base URL comes from RetrofitUtils.apiBuilder; the service is built once and
            // reused for every StockService call except the feed.
            service = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build().create(StockService.class);
        }
        return service;
    }

    /** The stock feed lives on the feed host, which answers in the feed's envelope. */
    private StockService getFeedService() {
        if (feedService == null) {
            feedService = RetrofitUtils.feedBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build().create(StockService.class);
        }
        return feedService;
    }

    /**
     * The stock endpoints; every one answers with the raw envelope.
     */
    public interface StockService {

        @RequestMarker
        @FormUrlEncoded
        @POST("t/v590/findstockGroupList.json")
        Observable<String> getStockGroupList(@Field("stockCode") String stockCode);

        /**
         * The parameter order is selected ids, then the stock code, then unselected ids, and
         * updateStockGroups passes its arguments in that order.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("updateAllStockInGroupStatus.json")
        Observable<String> updateStockGroupStatus(@Field("selectedGroupIds") String selected, @Field("stockCode") String stockCode,
                                                  @Field("unSelectedGroupIds") String unselected);

        @RequestMarker
        @FormUrlEncoded
        @POST("updateStockGroupName.json")
        Observable<String> updateStockGroupName(@Field("groupId") String groupId, @Field("groupName") String groupName);

        @RequestMarker
        @FormUrlEncoded
        @POST("deleteStockGroup.json")
        Observable<String> deleteStockGroup(@Field("groupId") String groupId);

        @RequestMarker
        @FormUrlEncoded
        @POST("modifyGroupPosition.json")
        Observable<String> modifyGroupPosition(@Field("groupIds") String groupIds);

        @RequestMarker
        @FormUrlEncoded
        @POST("deleteGroupStock.json")
        Observable<String> deleteGroupStock(@Field("stockCodes") String stockCodes, @Field("groupId") String groupId);

        @RequestMarker
        @FormUrlEncoded
        @POST("newModifyStockPosition.json")
        Observable<String> modifyStockPosition(@Field("stockCodes") String stockCodes, @Field("groupId") String groupId);

        @RequestMarker
        @FormUrlEncoded
        @POST("stockInfo.json")
        Observable<String> getStockInfo(@Field("stockCode") String stockCode);

        @RequestMarker
        @FormUrlEncoded
        @POST("findStockIsExist.json")
        Observable<String> checkStockExists(@Field("stockCode") String stockCode);

        @RequestMarker
        @FormUrlEncoded
        @POST("unt/v590/latestStockInfo")
        Observable<String> getLatestStockInfo(@Field("stockCode") String stockCode);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/indexInfo.json")
        Observable<String> getIndexInfo(@Field("type") String type);

        @RequestMarker
        @FormUrlEncoded
        @POST("findAppStockIndex.json")
        Observable<String> getAppStockIndex(@Field("type") String type);

        @RequestMarker
        @POST("v430/marketState.json")
        Observable<String> getMarketState();

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/blockSort.json")
        Observable<String> getBlockSort(@Field("industryClass") String industryClass, @Field("page") int page, @Field("pageSize") int pageSize);

        @RequestMarker
        @POST("v420/amountMonitorMain.json")
        Observable<String> getAmountMonitorMain();

        @RequestMarker
        @POST("v420/fundMonitorMain.json")
        Observable<String> getFundMonitorMain();

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/fundMonitorDetail.json")
        Observable<String> getFundMonitorDetail(@Field("stockClass") String stockClass, @Field("monitorType") int monitorType,
                                                @Field("page") int page, @Field("sortType") int sortType);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/amountMonitorDetail.json")
        Observable<String> getAmountMonitorDetail(@Field("stockClass") String stockClass, @Field("monitorType") int monitorType,
                                                  @Field("page") int page, @Field("sortType") int sortType, @Field("sortOrder") int sortOrder);

        @RequestMarker
        @FormUrlEncoded
        @POST("getStockFundflow.json")
        Observable<String> getStockFundflow(@Field("stockCode") String stockCode);

        @RequestMarker
        @FormUrlEncoded
        @POST("getStockFundflow5Days.json")
        Observable<String> getStockFundflow5Days(@Field("stockCode") String stockCode);

        @RequestMarker
        @FormUrlEncoded
        @POST("getStockBigOrder.json")
        Observable<String> getBigOrder(@Field("stockCode") String stockCode);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/blockSort.json")
        Observable<String> getBlockStocks(@Field("blockCode") String blockCode, @Field("sortOrder") String sortOrder, @Field("sortField") String sortField);

        @RequestMarker
        @FormUrlEncoded
        @POST("v250/findStockHYRanking.json")
        Observable<String> getStockIndustryRanking(@Field("stockCode") String stockCode, @Field("boardCode") String boardCode);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/companyInfo.json")
        Observable<String> getCompanyInfo(@Field("id") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("v250/getCompanyAndMainOpera.json")
        Observable<String> getCompanyAndMainOperation(@Field("id") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/divide.json")
        Observable<String> getDividend(@Field("id") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/performance.json")
        Observable<String> getPerformance(@Field("id") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/sharesBrief.json")
        Observable<String> getSharesBrief(@Field("id") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("stock/shares.json")
        Observable<String> getShares(@Field("id") String id);

        @RequestMarker
        @FormUrlEncoded
        @POST("getRatingNewest.json")
        Observable<String> getNewestRating(@Field("id") String id);

        /**
         * Called only through the feed service; page is the int taken from PagerState.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("stock/feedlist")
        Observable<String> getStockFeedList(@Field("stockCode") String stockCode, @Field("type") String type,
                                            @Field("page") int page, @Field("sgId") String sgId);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/getAnnouncement.json")
        Observable<String> getAnnouncement(@Field("page") int page, @Field("stockCode") String stockCode);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/getYanbao.json")
        Observable<String> getYanbao(@Field("page") int page, @Field("stockCode") String stockCode);
    }
}
