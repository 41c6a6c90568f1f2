/*
 * Carries a stock code, department id, title and tab key as an EventBus message.
 * SalesDepartmentDetailActivity checks tabKey against its portrait view before switching the
 * stock, and its sticky subscriber reads title to set the title bar.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.department;

public class DepartmentQuery {

    private String stockCode;

    private String departmentId;

    private String title;

    private String tabKey;

    /**
     * Fields not given to a constructor stay null; title can only be set through its setter.
     */
    public DepartmentQuery() {}

    public DepartmentQuery(String stockCode) {
        this.stockCode = stockCode;
    }

    public DepartmentQuery(String stockCode,String departmentId) {
        this.stockCode = stockCode;
        this.departmentId = departmentId;
    }
    public DepartmentQuery(String stockCode, String departmentId, String tabKey) {
        this.stockCode = stockCode;
        this.departmentId = departmentId;
        this.tabKey = tabKey;
    }

    public String getStockCode() {
        return stockCode;
    }

    /**
     * Setters return this, so a query can be built in one chained expression before it is posted.
     */
    public DepartmentQuery setStockCode(String stockCode) {
        this.stockCode = stockCode;
        return this;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public DepartmentQuery setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DepartmentQuery setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTabKey() {
        return tabKey;
    }

    public DepartmentQuery setTabKey(String tabKey) {
        this.tabKey = tabKey;
        return this;
    }
}
