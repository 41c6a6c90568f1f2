/*
 * Keeps the latest stock and user search results in a lazily created singleton and sends new
 * searches through SearchNetwork, each with a Paginator. The inner SearchCallback turns a JSON
 * result into StockInfo or User objects and passes them to updateStocks or updateUsers. Those
 * methods either replace the held list or merge into it with SearchListMerger, then notify
 * ListenerManager. getStockInfos and getUsers return the held lists, and clearUsers empties the
 * user list so the next user search starts from zero again.
 */
package com.jalrevo.moerfinance.core.search;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.stocklist.StockListManager;
import com.jalrevo.moerfinance.i.stocklist.StockListRequest;
import com.jalrevo.moerfinance.i.user.AuthUserProfile;
import com.jalrevo.moerfinance.login.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */
public class SearchManager implements StockListManager {

    // 股票展示数量
    public static int maxStockResults = 3;
    // 用户展示数量
    public static int maxUserResults = 3;
    // 请求网络
    private final StockListRequest remote;
    // 解析网络数据
    private final SearchCallback callback;
    // 股票数据
    private List<StockInfo> stockList;
    // 是否刷新数组
    private boolean replaceOnLoad = false;
    // 用户数据
    private List<AuthUserProfile> userList;
    private static SearchManager instance = null;

    /**
     * The instance is created on first use; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static SearchManager getInstance() {
        if (instance == null) {
            synchronized (SearchManager.class) {
                if (instance == null) {
                    instance = new SearchManager();
                }
            }
        }

        return instance;
    }

    private SearchManager() {
        remote = new SearchNetwork();
        callback = new SearchCallback();
    }

    /**
     * 搜索股票
     *
     * @param keyword 搜索关键字
     * @param pager   分页器
     * @param caller  回调
     */
    @Override
    public void syncStockList(String keyword, Paginator pager, HttpCallback caller) {
        // A missing pager means a search that starts at Paginator(0); a given pager is passed on
        // unchanged.
        Paginator p = (pager == null ? new Paginator(0) : pager);
        remote.searchStocks(keyword, p, caller);
    }

    /**
     * 搜索用户，已有用户数超过展示数量时从已有数量处继续分页
     */
    @Override
    public void loadStockList(String keyword, HttpCallback caller) {
        // Paging starts from the current user count only when more than maxUserResults users are
        // held. With 5 users and the default limit of 3 the request starts at 5; with 3 users, an
        // empty list or no list it starts at 0.
        if (userList != null && userList.size() > maxUserResults) {
            remote.searchUsers(keyword, new Paginator(userList.size()), caller);
        } else {
            remote.searchUsers(keyword, new Paginator(0), caller);
        }
    }

    @Override
    public List<StockInfo> getStockInfos() {
        return stockList;
    }

    private void updateStocks(List<StockInfo> newList, boolean replace) {

        if (replace) {
            this.stockList = newList;
        } else {
            // A merge casts both lists to ArrayList for SearchListMerger, so they must be
            // ArrayList or null; with no held list yet, the new list is simply kept.
            this.stockList = SearchListMerger.mergeStocks((ArrayList<StockInfo>) this.stockList, (ArrayList<StockInfo>) newList);
        }

        // Listeners are told only after the held list has changed, with one id for stock updates
        // and another, in updateUsers, for user updates.
        ListenerManager.getInstance().notifyDataLoaded(268632065);
    }

    @Override
    public List<AuthUserProfile> getUsers() {
        return userList;
    }

    private void updateUsers(List<AuthUserProfile> newList, boolean replace) {

        if (replace) {
            this.userList = newList;
        } else {
            this.userList = SearchListMerger.mergeUsers((ArrayList<AuthUserProfile>) this.userList, (ArrayList<AuthUserProfile>) newList);
        }

        ListenerManager.getInstance().notifyDataLoaded(268632066);
    }

    /**
     * 加载用户信息
     *
     * @throws MoerException
     */
    public void loadUserInfo(String userId, boolean isAll) throws MoerException {
        AuthUserProfile.loadUserInfo(userId, isAll);
    }

    @Override
    public void removeStockList(String id) throws MoerException {
        AuthUserProfile.removeUserInfo(id);
    }

    /**
     * 清理缓存的用户信息
     */
    public void clearUsers() {
        // The held list is emptied in place, so a caller still holding the list from getUsers sees
        // it empty; with size 0 the next loadStockList pages from 0.
        if (userList != null) {
            userList.clear();
        }
    }

    /**
     * 解析网络数据
     */
    private class SearchCallback extends BaseNetworkResponseParser {

        /**
         * 解析获取到的股票数据
         */
        private void parseStocks(String json, boolean isReload) throws MoerException {

            String content = unwrapResult(json);

            List<StockInfo> stockInfos = new ArrayList<StockInfo>();

            // An empty result skips parsing and leaves an empty list. A JSON error is logged and
            // also leaves the list empty, since stockInfos is reassigned only when parsing
            // completes.
            try {
                if (!TextViewUtils.isEmptyOrNull(content)) {
                    stockInfos = parseStockArray(new JSONArray(content), false);
                }
            } catch (JSONException error) {
                Logger.error(getClass().getName(), "\u641c\u7d22\u80a1\u7968\u89e3\u6790\u9519\u8bef", error, json);
            }

            // The list is passed on in both branches, so a reload after a failed parse replaces
            // the held stocks with an empty list, while a normal load merges it in.
            if (!isReload) {
                replaceOnLoad = false;
                updateStocks(stockInfos, replaceOnLoad);
            } else {
                updateStocks(stockInfos, true);
            }
        }

        /**
         * 解析获取到的用户数据
         */
        private void parseUsers(String json) throws MoerException {

            String content = unwrapResult(json);

            // Unlike parseStocks, an empty or malformed result ends in the catch below and leaves
            // the held user list as it was; parsed users are always merged, never replacing the
            // list.
            try {
                replaceOnLoad = false;
                updateUsers(parseUserArray(new JSONArray(content), false), replaceOnLoad);
            } catch (JSONException error) {
                Logger.error(getClass().getName(), "\u641c\u7d22\u7528\u6237\u89e3\u6790\u9519\u8bef", error, json);
            }
        }

        private List<AuthUserProfile> parseUserArray(JSONArray jsonArray, boolean limitNumber) throws JSONException {

            List<AuthUserProfile> list = new ArrayList<AuthUserProfile>();

            if (jsonArray != null) {
                // With limitNumber true the loop stops at maxUserResults entries, so 5 entries and
                // the default limit of 3 give 3 users; the only call here passes false.
                for (int i = 0; i < jsonArray.length() && (!limitNumber || i < maxUserResults); i ++) {

                    JSONObject json = jsonArray.getJSONObject(i);
                    AuthUserProfile user = new User();
                    // optString yields an empty string for a missing key, so absent user fields
                    // never abort the parse.
                    user.setId(json.optString("id"));
                    user.setNickName(json.optString("name"));
                    user.setPortraitUrl(json.optString("img"));
                    user.setPersonalDescription(json.optString("intro"));
                    user.setType(json.optString("level"));

                    list.add(user);

                }
            }

            return list;
        }

        private List<StockInfo> parseStockArray(JSONArray jsonArray, boolean limitNumber) throws JSONException {

            List<StockInfo> list = new ArrayList<StockInfo>();

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length() && (!limitNumber || i < maxStockResults); i ++) {

                    JSONObject json = jsonArray.getJSONObject(i);
                    // getString throws JSONException when stockCode or stockName is missing, which
                    // abandons the whole array rather than just that entry.
                    list.add(new StockInfo(null, json.getString("stockCode"), json.getString("stockName")));
                }
            }

            return list;
        }
    }
}
