/*
 * Request side of the item contract: every method returns void and takes an HttpCallback, so
 * replies reach the caller only through that callback.
 */
package com.jalrevo.moerfinance.i.item;

import com.jalrevo.moerfinance.network.HttpCallback;

public interface ItemRequester {
    void requestAll(HttpCallback callback);

    void requestUpdate(ItemInfo result, HttpCallback callback);

    void requestItemsByKey(String name, HttpCallback callback);

    void requestItemsByKeyAndType(String key, String value, HttpCallback callback);

    void requestItems(HttpCallback callback);

    void requestItem(ItemInfo result, HttpCallback callback);
}
