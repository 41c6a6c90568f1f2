/*
 * Declares non-blocking network operations: each method returns void and takes an HttpCallback
 * last, so an outcome can reach the caller only through that callback. Most calls are addressed by
 * a string key, some also by a path or tag, and sendEntryAsync and uploadEntryAsync carry a
 * PagerState request.
 */
package com.jalrevo.moerfinance.api;

import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface AsyncNetworkService {
    void deleteAsync(String key, HttpCallback callback);
    void setFlagAsync(String key, boolean flag, HttpCallback callback);
    void removeByKeyAsync(String key, String tag, HttpCallback callback);
    void cancelAsync(String key, HttpCallback callback);
    void loadDetailAsync(String key, HttpCallback callback);
    void sendEntryAsync(PagerState request, HttpCallback callback);
    void loadMainAsync(HttpCallback callback);
    /**
     * The page is passed as a String while the limit is an int, so a numeric page must be
     * converted by the caller.
     */
    void loadPagedAsync(String path, String page, int limit, HttpCallback callback);
    void uploadEntryAsync(String key, PagerState request, HttpCallback callback);
    void loadByKeyAsync(String path, String key, HttpCallback callback);
    void cancelByKeyAsync(String path, String key, HttpCallback callback);
    void deleteByKeyAsync(String path, String key, HttpCallback callback);
    /**
     * All leading parameters are strings and easy to misorder.
     */
    void sendNoticeAsync(String to, String groupId, String type, String message, HttpCallback cb);
    /**
     * The user, article and package ids are each one String despite the plural names.
     */
    void inviteMembersAsync(String groupId, String userIds, String articleIds, String packageIds, HttpCallback cb);
    void createGroupAsync(String name, String image, String description, String type, String prices, HttpCallback cb);
    void refreshAsync(String key, String tag, HttpCallback callback);
    void reportAsync(String key, String tag, HttpCallback callback);
    void syncAsync(String key, String tag, HttpCallback callback);
}
