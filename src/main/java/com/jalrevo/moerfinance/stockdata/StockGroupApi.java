/*
 * Manages stock groups and a list of followed stocks. Creating and renaming groups, changing group
 * membership and adding a stock report through an HttpCallback. Removal and the membership checks
 * are synchronous and may throw MoerException.
 */
package com.jalrevo.moerfinance.stockdata;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * @desc:股票分组
 */
public interface StockGroupApi {

    /** 创建股票分组*/
    void createGroup(String groupName, String viaGroup, HttpCallback listener);

    /** 重命名股票分组*/
    void renameGroup(String oldName, String newName, HttpCallback listener);

    /** 增删股票分组*/
    void addStockToGroup(String stockCode, String groupId, HttpCallback listener);

    void removeStockFromGroup(String stockCode, String viaGroupId, HttpCallback listener);

    /** 股票自选*/
    void addStock(String stockCode, HttpCallback listener);

    /**
     * Unlike addStock, removal takes no callback and returns directly or throws MoerException.
     */
    void removeStock(String stockCode) throws MoerException;

    boolean isStockFollowed(String stockCode) throws MoerException;

    boolean isInGroup(String groupId) throws MoerException;

    boolean isGroupExisting(String groupName) throws MoerException;

    boolean isStockSelected(String stockCode) throws MoerException;
}
