/*
 * Declares only callback requests: every method returns void, takes an HttpCallback last and
 * declares no checked exception, so results and failures arrive through the callback.
 */
package com.jalrevo.moerfinance.service;

import com.jalrevo.moerfinance.network.HttpCallback;

public interface VoidRequestService {
    void loadAllAsync(HttpCallback callback);
    void loadByTwoKeysAsync(String key1, String key2, HttpCallback callback);
    void loadByKeyAsync(String key, HttpCallback callback);
    /**
     * Key, page and page size follow the same order as loadRangeByKey in ExtendedService.
     */
    void loadPagedByKeyAsync(String key, int page, int pageSize, HttpCallback callback);
    void loadRangeAsync(int page, int pageSize, HttpCallback callback);
    void removeByKeyAsync(String key, HttpCallback callback);
    void refreshBAsync(HttpCallback callback);
    void loadReportAsync(HttpCallback callback);
    void loadSummaryAsync(HttpCallback callback);
    void loadRowsAsync(HttpCallback callback);
    void loadDetailAsync(HttpCallback callback);
    void loadConfigAsync(HttpCallback callback);
    void loadStatsAsync(HttpCallback callback);
    void loadMetaAsync(HttpCallback callback);
}
