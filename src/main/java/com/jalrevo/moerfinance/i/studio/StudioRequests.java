/*
 * Declares the request layer. Almost every method starts a call whose outcome goes to the given
 * HttpCallback, grouped in families that take no argument, a key, or a key plus an argument. The
 * two text fetches instead return RxJava Observables of String, and cancelRequest takes only a tag
 * string.
 */
package com.jalrevo.moerfinance.i.studio;

import com.jalrevo.moerfinance.core.studio.SyncState;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import java.util.Map;

public interface StudioRequests {

    /**
     * Each family comes in a no-argument form, a ByKey form and a WithArg form, so the method
     * chosen decides which strings are sent.
     */
    void fetchAll(HttpCallback httpCallback);

    void fetchCount(HttpCallback httpCallback);

    void fetchCountByKey(String key, HttpCallback httpCallback);

    void fetchCountWithArg(String key, String arg, HttpCallback httpCallback);

    void fetchStatus(HttpCallback httpCallback);

    void fetchStatusByKey(String key, HttpCallback httpCallback);

    void fetchStatusWithArg(String key, String arg, HttpCallback httpCallback);

    /**
     * Adds a third string, tag, after key and arg.
     */
    void fetchStatusWithTag(String key, String arg, String tag, HttpCallback httpCallback);

    void fetchSettings(HttpCallback httpCallback);

    void fetchSettingsByKey(String key, HttpCallback httpCallback);

    void fetchSettingsWithArg(String key, String arg, HttpCallback httpCallback);

    void fetchDetail(HttpCallback httpCallback);

    void fetchDetailByKey(String key, HttpCallback httpCallback);

    void fetchDetailWithArg(String key, String arg, HttpCallback httpCallback);

    void fetchSummary(HttpCallback httpCallback);

    void fetchSummaryByKey(String key, HttpCallback httpCallback);

    void fetchSummaryWithArg(String key, String arg, HttpCallback httpCallback);

    void fetchRecords(HttpCallback httpCallback);

    void fetchRecordsByKey(String key, HttpCallback httpCallback);

    void fetchRecordsWithArg(String key, String arg, HttpCallback httpCallback);

    void fetchItems(HttpCallback httpCallback);

    void fetchItemsByKey(String key, HttpCallback httpCallback);

    void fetchItemsWithArg(String key, String arg, HttpCallback httpCallback);

    void fetchList(HttpCallback httpCallback);

    void fetchListByKey(String key, HttpCallback httpCallback);

    void fetchListWithArg(String key, String arg, HttpCallback httpCallback);

    void fetchRank(HttpCallback httpCallback);

    void fetchRankByKey(String key, HttpCallback httpCallback);

    void fetchRankWithArg(String key, String arg, HttpCallback httpCallback);

    void fetchConfig(HttpCallback httpCallback);

    void fetchConfigByKey(String key, HttpCallback httpCallback);

    void fetchConfigWithArg(String key, String arg, HttpCallback httpCallback);

    /**
     * These four take a single string named arg instead of a key; only fetchNoticeWithArg adds a
     * key.
     */
    void fetchNotice(String arg, HttpCallback httpCallback);

    void fetchNoticeWithArg(String key, String arg, HttpCallback httpCallback);

    void fetchBanner(String arg, HttpCallback httpCallback);

    void fetchMeta(String arg, HttpCallback httpCallback);

    void fetchTopic(String arg, HttpCallback httpCallback);

    void requestByKey(String key, HttpCallback httpCallback);

    /**
     * Takes the page as an int after key and arg.
     */
    void requestPaged(String key, String arg, int page, HttpCallback httpCallback);

    void requestWithArg(String key, String arg, HttpCallback httpCallback);

    void requestWithTag(String key, String arg, String tag, HttpCallback httpCallback);

    /**
     * The only request that takes a SyncState; it sits between the filter string and the callback.
     */
    void requestWithFilter(String key, String arg, String filter, SyncState syncState, HttpCallback httpCallback);

    /**
     * The time value is an int here, whereas StudioManager.checkTime takes a long.
     */
    void requestTimed(String key, String arg, String filter, int time, HttpCallback httpCallback);

    /**
     * requestFull takes four positional strings and requestDetailed six. All are Strings, so the
     * compiler cannot catch a mix-up in argument order.
     */
    void requestFull(String key, String arg1, String arg2, String arg3, String arg4, HttpCallback httpCallback);

    void requestDetailed(String key, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, HttpCallback httpCallback);

    void updateByKey(String key, HttpCallback httpCallback);

    void updateWithArg(String key, String arg, HttpCallback httpCallback);

    void updateWithTag(String key, String arg, String tag, HttpCallback httpCallback);

    /**
     * updateByType and sendByType take a method string with a PagerState.
     */
    void updateByType(String method, PagerState pagerState, HttpCallback httpCallback);

    void sendByType(String method, PagerState pagerState, HttpCallback httpCallback);

    /**
     * Two int parameters, action and arg, surround the PagerState; swapping them still compiles.
     */
    void submitAction(int action, PagerState pagerState, int arg, HttpCallback httpCallback);

    void submitByType(PagerState pagerState, HttpCallback httpCallback);

    /**
     * The only request that takes a StudioLiveRoom object.
     */
    void submitRoomInfo(StudioLiveRoom settings, HttpCallback httpCallback);

    /**
     * Takes the settings as a String-to-String map.
     */
    void syncMap(Map<String, String> settings, HttpCallback httpCallback);

    /**
     * Returns void and takes no callback, so it gives no direct result to the caller.
     */
    void cancelRequest(String tag);

    /**
     * Returns an Observable of String instead of taking a callback. startIndex and count are ints
     * passed with the URL.
     */
    Observable<String> fetchTextPage(String url, int startIndex, int count);

    /**
     * Takes the encoding as a string with the URL.
     */
    Observable<String> fetchText(String url, String encoding);

    void fetchPreferences(HttpCallback httpCallback);

}
