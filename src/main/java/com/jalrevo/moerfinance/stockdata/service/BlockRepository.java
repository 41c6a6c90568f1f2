/*
 * Loads stock block data in two ways. The synchronous methods return PromotionActivity or
 * SessionItemInfo lists and may throw MoerException. The asynchronous methods deliver their
 * results through an HttpCallback.
 */
package com.jalrevo.moerfinance.stockdata.service;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.promotion.model.PromotionActivity;
import com.jalrevo.moerfinance.core.promotion.model.SessionItemInfo;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

/**
 * @desc:股票板块信息
 */

public interface BlockRepository {
    /**
     * Items are looked up by activity id, while block info is keyed by stock type.
     */
    ArrayList<SessionItemInfo> getBlockItems(String activityId) throws MoerException;

    /** 同步获取股票信息*/
    PromotionActivity getBlockInfo(String stockType) throws MoerException;

    /** 从服务端异步获取数据*/
    void loadBlockListAsync(HttpCallback callback);

    void getBlockInfoAsync(String stockType, HttpCallback callback);
}
