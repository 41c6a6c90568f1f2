/*
 * Removes a stock list synchronously, throwing MoerException on failure, while syncStockList and
 * loadStockList report through an HttpCallback, sync also taking a Paginator. getStockInfos and
 * getUsers return lists directly, with no request.
 */
package com.jalrevo.moerfinance.i.stocklist;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.user.AuthUserProfile;

import java.util.List;

public interface StockListManager {

    void removeStockList(final String name) throws MoerException;

    void syncStockList(String name, Paginator paginator, HttpCallback callback);

    void loadStockList(String name, HttpCallback callback);

    List<StockInfo> getStockInfos();

    List<AuthUserProfile> getUsers();
}
