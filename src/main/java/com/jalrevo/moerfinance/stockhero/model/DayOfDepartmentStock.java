package com.jalrevo.moerfinance.stockhero.model;

/**
 * 某个交易日营业部买卖的个股，由仓库读取后整体交给页面。
 */
public class DayOfDepartmentStock {
}
