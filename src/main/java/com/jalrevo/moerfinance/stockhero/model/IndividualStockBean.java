package com.jalrevo.moerfinance.stockhero.model;

/**
 * 龙虎榜上的一只个股（机构、游资榜）。列表只在各榜之间传递，这里不读取它的字段。
 */
public class IndividualStockBean {
}
