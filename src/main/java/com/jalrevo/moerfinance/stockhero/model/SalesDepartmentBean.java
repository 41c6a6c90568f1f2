package com.jalrevo.moerfinance.stockhero.model;

/**
 * 龙虎榜上的一家营业部（同城、做T榜），以及它的营业部信息。列表只在各榜之间传递，这里不读取字段。
 */
public class SalesDepartmentBean {

    public static class DepartInfoBean {
    }
}
