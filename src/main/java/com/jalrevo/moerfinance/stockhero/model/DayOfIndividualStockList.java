package com.jalrevo.moerfinance.stockhero.model;

/**
 * 某个交易日的个股龙虎榜，由仓库读取后整体交给页面。
 */
public class DayOfIndividualStockList {
}
