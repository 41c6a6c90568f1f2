/*
 * Answers synchronous questions about one stock code: its detail object typed StudioLiveRoom, open
 * state, permission, watch-list membership and selection. Each call may throw MoerException.
 */
package com.jalrevo.moerfinance.stockdata;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;

/**
 * @desc:股票信息查询
 */
public interface StockQueryApi {

    /** 根据股票代码获取股票信息实体*/
    StudioLiveRoom getStockDetail(String stockCode) throws MoerException;

    /** 判断股票是否处于开盘状态*/
    boolean isStockOpen(String stockCode) throws MoerException;

    boolean hasPermission(String stockCode) throws MoerException;

    /** 是否在自选股列表中*/
    boolean isInWatchList(String stockCode) throws MoerException;

    /**判断是否为精选股*/
    boolean isSelected(String stockCode) throws MoerException;
}
