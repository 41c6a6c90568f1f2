/*
 * Combines blocking queries with callback-based requests in one contract. The methods that return
 * a value take a string key and declare the checked MoerException, so every caller must handle it.
 * The void methods instead take an HttpCallback last and can report only through it.
 */
package com.jalrevo.moerfinance.api;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio2.GroupEntry;
import com.jalrevo.moerfinance.core.studio2.GroupSettings;
import com.jalrevo.moerfinance.core.studio2.StudioChatUser;
import com.jalrevo.moerfinance.core.studio2.StudioGroupInfo;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

public interface NetworkService {
    boolean checkValid(String key) throws MoerException;
    boolean isEnabled(String key) throws MoerException;
    boolean isLocked(String key) throws MoerException;
    boolean isAllowed(String key) throws MoerException;
    boolean isPending(String key) throws MoerException;
    boolean isExpired(String key) throws MoerException;
    boolean hasLocalCache(String key) throws MoerException;
    GroupSettings fetchStatus(String key) throws MoerException;
    ArrayList<ItemInfo> listItems(String key) throws MoerException;
    ArrayList<ItemState> listAccounts(String key) throws MoerException;
    String fetchTextValue(String key) throws MoerException;
    GroupEntry fetchBundle(String key) throws MoerException;
    /**
     * Has the same signature as SyncNetworkService.fetchRecordWith, so a class implementing both
     * interfaces satisfies both with one method.
     */
    StudioGroupInfo fetchRecordWith(String key, StudioGroupInfo defaultInfo) throws MoerException;
    StudioGroupInfo fetchResult(String key) throws MoerException;
    /**
     * Takes a StudioChatUser alongside the key and answers with a FlagSettings, not with a
     * StudioChatUser as fetchQueryParams in SyncNetworkService does.
     */
    FlagSettings readSettings(String key, StudioChatUser request) throws MoerException;
    String readToken(String key) throws MoerException;
    boolean verifyKey(String key) throws MoerException;
    void loadMainList(HttpCallback callback);
    void loadDetail(String key, HttpCallback callback);
    void uploadEntry(PagerState request, HttpCallback callback);
    /**
     * The page is a String and the limit an int, matching loadPagedAsync in AsyncNetworkService.
     */
    void loadPagedList(String path, String page, int limit, HttpCallback callback);
    void uploadEntryForId(String key, PagerState request, HttpCallback callback);
    void loadListByKey(String path, String key, HttpCallback callback);
    void deleteRemote(String key, HttpCallback callback);
    void setFlagRemote(String key, boolean flag, HttpCallback callback);
    void removeRemote(String key, HttpCallback callback);
    void cancelRequest(String key, HttpCallback callback);
    /**
     * Unlike deleteByKey, the item is named by an int id together with a String page.
     */
    void deletePagedItem(String path, String page, int id, HttpCallback callback);
    void deleteByKey(String path, String key, HttpCallback callback);
    void cancelByKey(String path, String key, HttpCallback callback);
    /**
     * All four leading parameters are strings; swapping two of them would still compile.
     */
    void sendNotice(String to, String groupId, String type, String message, HttpCallback cb);
    /**
     * The user, article and package ids are each a single String despite the plural names.
     */
    void inviteMembers(String groupId, String userIds, String articleIds, String packageIds, HttpCallback cb);
    /**
     * Takes the group's name, image, description, type and prices, in that order; "-1" has no
     * special meaning here, unlike in inviteMembers.
     */
    void createGroup(String name, String image, String description, String type, String prices, HttpCallback cb);
}
