/*
 * Declares blocking lookups: each method takes a string key, returns its result directly and may
 * throw the checked MoerException, so no callback is involved and callers must handle the
 * exception.
 */
package com.jalrevo.moerfinance.api;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio2.GroupEntry;
import com.jalrevo.moerfinance.core.studio2.GroupSettings;
import com.jalrevo.moerfinance.core.studio2.StudioChatUser;
import com.jalrevo.moerfinance.core.studio2.StudioGroupInfo;

import java.util.ArrayList;

public interface SyncNetworkService {
    ArrayList<ItemInfo> listItemsSync(String key) throws MoerException;
    boolean isLockedSync(String key) throws MoerException;
    boolean isEnabledSync(String key) throws MoerException;
    boolean isExpiredSync(String key) throws MoerException;
    boolean isFinalSync(String key) throws MoerException;
    boolean isPendingSync(String key) throws MoerException;
    boolean isCachedKey(String key) throws MoerException;
    ArrayList<ItemState> listAccountsSync(String key) throws MoerException;
    GroupEntry fetchBundleSync(String key) throws MoerException;
    /**
     * Same signature as NetworkService.fetchRecordWith apart from the parameter name, so one
     * implementation serves both interfaces.
     */
    StudioGroupInfo fetchRecordWith(String key, StudioGroupInfo def) throws MoerException;
    StudioGroupInfo fetchResultSync(String key) throws MoerException;
    /**
     * Takes and returns a StudioChatUser.
     */
    StudioChatUser fetchQueryParams(String key, StudioChatUser request) throws MoerException;
    GroupSettings fetchStatusSync(String key) throws MoerException;
    String fetchTextSync(String key) throws MoerException;
    String readTokenSync(String key) throws MoerException;
    /**
     * Returns a boolean rather than void, unlike the callback-based deletes elsewhere.
     */
    boolean removeSync(String key) throws MoerException;
    boolean clearSync(String key) throws MoerException;
}
