package com.jalrevo.moerfinance.stockhero.model;

/**
 * 某个交易日上榜的营业部，由仓库读取后整体交给页面。
 */
public class DayOfDepartmentList {
}
