/*
 * Preference-stock operations offered in three calling styles. Methods that return entities, lists
 * or strings hand back their result directly, and they and several void methods such as
 * refreshStockQuote and syncStock report failure by throwing MoerException. Void request methods
 * take an HttpCallback and deliver their reply only through it. Accessors such as getStockApis,
 * getStockName, findStockApi and isStockLoaded declare no exception and take no callback. Several
 * operations come in more than one style, such as getStockNote beside requestStockNote, or
 * deleteStock beside requestDeleteStock. The one reactive method, observeStockCode, returns an
 * RxJava Observable of String.
 */
package com.jalrevo.moerfinance.stockdata;

import android.content.Context;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.preferencestock.model.BigOrderFlow;
import com.jalrevo.moerfinance.core.preferencestock.model.CapitalFlow;
import com.jalrevo.moerfinance.core.preferencestock.impl.PreferenceStockItem;
import com.jalrevo.moerfinance.core.studio.StudioItem;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.widget.TextReceiver;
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

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface PreferenceStockApi {
    /**
     * Returns the nested ResultBean rather than the whole entity;
     * PreferenceStockQueries.getMarketTemperature returns the same type from a single string.
     */
    MarketTemperatureEntity.ResultBean getMarketTemperature(String type) throws MoerException;

    DataCenterEntity.ResultBean getDataCenter(String url) throws MoerException;

    /**
     * Throws MoerException on failure, whereas getDefaultStockInfo further down returns a
     * StockInfo3 without declaring any exception.
     */
    StockInfo3 getStockInfo(String stockCode) throws MoerException;

    BigOrderFlow getBigOrderFlow(String code) throws MoerException;

    /**
     * Void and callback-free, so the only signal a caller gets from this and refreshStockQuote is
     * whether MoerException is thrown.
     */
    void refreshStockEntry(String code) throws MoerException;

    void refreshStockQuote(String code) throws MoerException;

    /**
     * Takes an existing StockApi and a stock string and returns a StockApi; PreferenceStockQueries
     * declares the identical signature.
     */
    StockApi mergeStockApi(StockApi api, String stock) throws MoerException;

    /**
     * Takes a limit as well as a url, unlike PreferenceStockQueries.getNewStocks, which takes one
     * string and returns the same List of ResultBean.
     */
    List<NewStockEntity.ResultBean> getNewStocks(String url, int limit) throws MoerException;

    void setTabIndex(int index);

    void bindReceiver(int scope, TextReceiver receiver);

    /**
     * First of three requestIndex overloads, taking a page type and a callback only. The next adds
     * a duration and throws instead of calling back, and the third takes both a duration and a
     * callback.
     */
    void requestIndex(int pageType, final HttpCallback callback);

    void requestIndex(int pageType, String duration) throws MoerException;

    void requestIndex(int pageType, String duration, final HttpCallback callback);

    /**
     * Needs an Android Context plus a file name, id and token; it returns nothing, so failure
     * reaches the caller only as MoerException.
     */
    void loadAccount(final Context context, String fileName, String id, String token) throws MoerException;

    /**
     * Declares no checked exception, unlike loadAccount, so a save failure cannot surface here as
     * MoerException.
     */
    void saveGroups(Context context, String fileName, ArrayList<MonitorInfo2> groups);

    void requestAll(final HttpCallback callback);

    /**
     * Throws MoerException, while removeStock further down takes a stock code and declares
     * nothing, so only this one can report a failure to the caller.
     */
    void removeStockApi(String stock) throws MoerException;

    /**
     * requestSorted and requestFiltered take the same parameters in the same order: stock, offset,
     * limit, tab, sortType, then the callback.
     */
    void requestSorted(String stock, int offset, int limit, int tab, int sortType, final HttpCallback callback);

    void requestPageWithSort(String user, int pageType, int pageSize, int order, HttpCallback callback);

    void requestPageSized(String user, int pageType, int pageSize, HttpCallback callback);

    /**
     * Page requests grow by overload: user only, then user with a page. requestPageSized,
     * requestPageWithSort and requestPageWithOptions add page type, size and sort arguments.
     */
    void requestPage(String user, HttpCallback callback);

    /**
     * page is a boxed Integer, so null is a legal argument at compile time, unlike the int page of
     * PreferenceStockDetailApi.requestDetailPage.
     */
    void requestPage(String user, Integer page, HttpCallback callback);

    void saveSetting(String user, String data) throws MoerException;

    /**
     * The only request here that takes a PagerState, alongside a type and a sort string.
     */
    void requestWithSort(String stock, String type, PagerState pager, String sort, final HttpCallback callback);

    void requestStockByType(String stock, String type, final HttpCallback callback);

    void requestStockByTypeAndDate(String stock, String type, String date, final HttpCallback callback);

    void setEnabledFor(boolean enabled, String user) throws MoerException;

    /**
     * getStockApis, getStockApiCache and getAllStockApis all return ArrayList<StockApi> with no
     * callback or declared exception; requestStockApis is the callback form.
     */
    ArrayList<StockApi> getStockApis();

    /**
     * Returns the list of ResultBean, whereas PreferenceStockQueries.getHotStocks returns the
     * whole HotStockEntity.
     */
    List<HotStockEntity.ResultBean> getHotStocks(int limit, String resultType) throws MoerException;

    /**
     * followingUsers is a primitive boolean, so it cannot be null; the studio id comes as a
     * separate String.
     */
    List<PreferenceStockItem> getPreferenceStocks(boolean followingUsers, String stockStudioId) throws MoerException;

    void requestHot(int limit, String resultType, final HttpCallback callback);

    void requestStockApis(final HttpCallback callback);

    void removeStock(String stockCode);

    void requestFiltered(String stock, int offset, int limit, int tab, int sortType, final HttpCallback callback);

    void requestStock(String stock, final HttpCallback callback);

    void requestStockWithType(String stock, String type, final HttpCallback callback);

    void requestStockWithTypeAndDate(String stock, String type, String date, final HttpCallback callback);

    /**
     * Declares no exception, so a code with no match cannot be reported as MoerException; the
     * caller learns of it only from the returned value.
     */
    StockApi findStockApi(String stockCode);

    void requestAllStocks(final HttpCallback callback);

    void requestPageWithOptions(String user, int pageType, int pageSize, int sortField, int sortOrder, HttpCallback callback);

    void requestStockDetail(String stock, final HttpCallback callback);

    void requestWithType(String stock, String type, final HttpCallback callback);

    void requestWithType(String stock, String type, String date, final HttpCallback callback);

    ArrayList<StockApi> getStockApiCache();

    void requestStockSummary(final HttpCallback callback);

    /**
     * The stock name is reachable four ways: setStockName, which may throw; getStockName, with no
     * exception; and requestStockName or requestStockNameFor through a callback. The stock code
     * has the same set of four further down.
     */
    void setStockName(String stockName) throws MoerException;

    void requestSummary(String stock, final HttpCallback callback);

    void requestSummaryByDate(String stock, String type, String date, final HttpCallback callback);

    String getStockName();

    void requestStockName(final HttpCallback callback);

    /**
     * clearStockState and selectStock take a stock string and declare nothing, so neither can
     * report failure through MoerException.
     */
    void clearStockState(String stock);

    void requestStockNameFor(String stock, final HttpCallback callback);

    void requestStockState(final HttpCallback callback);

    void selectStock(String stock);

    void requestStockStateFor(String stock, final HttpCallback callback);

    String getStockCode();

    void requestStockCode(final HttpCallback callback);

    void setStockCode(String stockCode) throws MoerException;

    void requestStockCodeFor(String stock, final HttpCallback callback);

    /**
     * Followed users come back directly here with no exception, or through requestFollowedUsers;
     * removeFollowedUser is the only one of this group that throws.
     */
    ArrayList<UserProfile> getFollowedUsers();

    void requestFollowedUsers(final HttpCallback callback);

    void removeFollowedUser(String user) throws MoerException;

    void requestFollowedUser(String user, final HttpCallback callback);

    StockInfo3 getDefaultStockInfo();

    String getStockNote(String stockId) throws MoerException;

    void requestStockNote(String stockId, final HttpCallback callback);

    ArrayList<StockApi> getAllStockApis();

    /**
     * Blocking twin of requestStockEntries: it takes the same stockId, but returns the result and
     * throws on failure.
     */
    ArrayList<StockEntry> getStockEntries(String stockId) throws MoerException;

    void requestStockEntries(String stockId, final HttpCallback callback);

    void requestStockGroup(String stockId, final HttpCallback callback);

    boolean isStockLoaded();

    /**
     * deleteStock, syncStock and resetStock each take one user string and return nothing,
     * reporting failure only by MoerException; requestDeleteStock is the callback form of the
     * first.
     */
    void deleteStock(String user) throws MoerException;

    void requestDeleteStock(String user, final HttpCallback callback);

    void syncStock(String user) throws MoerException;

    void resetStock(String user) throws MoerException;

    List<CapitalFlow> getCapitalFlows(String user) throws MoerException;

    /**
     * Returns an RxJava Observable of String rather than using an HttpCallback or throwing
     * MoerException.
     */
    Observable<String> observeStockCode(String user);

    /**
     * This and the getters below each take a url and share their name and return type with a
     * PreferenceStockQueries method that takes one string.
     */
    ArrayList<StudioItem> getStudioItems(String url) throws MoerException;

    List<MainMonitorEntity.ResultBean> getMainMonitors(String url) throws MoerException;

    List<StockUpEntity.ResultBean> getStockUps(String url) throws MoerException;

    List<IncreaseEntity.ResultBean> getIncreases(String url) throws MoerException;

    SmallStockMonitorEntity.ResultBean getSmallStockMonitor(String url) throws MoerException;

    FundMonitorEntity.ResultBean getFundMonitor(String url) throws MoerException;

    List<BigMonitorEntity.ResultBean> getBigMonitors(String url) throws MoerException;

    List<FundMonitorPageEntity.ResultBean> getFundMonitorPages(String url) throws MoerException;

    IndexMoreEntity.ResultBean getIndexMore(String url) throws MoerException;
}
