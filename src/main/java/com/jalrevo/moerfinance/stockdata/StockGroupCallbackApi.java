/*
 * Declares the same five callback-based group and follow operations as StockGroupApi, without its
 * synchronous removal and lookup methods, for callers that take results only through HttpCallback.
 */
package com.jalrevo.moerfinance.stockdata;

import com.jalrevo.moerfinance.network.HttpCallback;

public interface StockGroupCallbackApi {

    /** 创建股票分组*/
    void createGroup(String groupName, String viaGroup, HttpCallback listener);

    /** 重命名股票分组*/
    void renameGroup(String oldName, String newName, HttpCallback listener);

    /** 增删股票分组*/
    void addStockToGroup(String stockCode, String groupId, HttpCallback listener);

    void removeStockFromGroup(String stockCode, String viaGroupId, HttpCallback listener);

    /** 股票自选*/
    void addStock(String stockCode, HttpCallback listener);
}
