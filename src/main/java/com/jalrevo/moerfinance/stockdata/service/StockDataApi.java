/*
 * Fetches block info, block items and stock finance data synchronously. Each call returns a model
 * object or list directly and may throw MoerException.
 */
package com.jalrevo.moerfinance.stockdata.service;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.promotion.model.PromotionActivity;
import com.jalrevo.moerfinance.core.promotion.model.SessionItemInfo;
import com.jalrevo.moerfinance.core.promotion.model2.PromotionInfo;

import java.util.ArrayList;

/**
 * Each call takes a different key: a stock type, an activity id or a category.
 */
public interface StockDataApi {

    /**
     * 获取证券名录数据
     */
    PromotionActivity getBlockInfoData(String stockType) throws MoerException;
    /**
     * 获取报告内容数据
     */
    ArrayList<SessionItemInfo> getBlockItemsData(String activityId) throws MoerException;

    /**
     * 获取股票快讯数据
     */
    PromotionInfo getStockFinanceData(String category) throws MoerException;
}
