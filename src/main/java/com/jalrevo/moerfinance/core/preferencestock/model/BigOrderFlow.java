/*
 * Holds four float amounts, buy and sale for big and for super orders, plus a flag that tells
 * whether there is any data.
 */
package com.jalrevo.moerfinance.core.preferencestock.model;

/**
 * 个股当日大单、超大单的买入与卖出额；没有数据时 noData 为 true。
 */
public class BigOrderFlow {

    private float bigOrderBuy;
    private float bigOrderSale;
    private float supOrderBuy;
    private float supOrderSale;
    /**
     * Starts as true, so a fresh object counts as empty; code that fills the amounts must also set
     * it to false, or isNoData keeps returning true even when the amounts are nonzero.
     */
    private boolean noData = true;

    public float getBigOrderBuy() {
        return bigOrderBuy;
    }

    public void setBigOrderBuy(float bigOrderBuy) {
        this.bigOrderBuy = bigOrderBuy;
    }

    public float getBigOrderSale() {
        return bigOrderSale;
    }

    public void setBigOrderSale(float bigOrderSale) {
        this.bigOrderSale = bigOrderSale;
    }

    public float getSupOrderBuy() {
        return supOrderBuy;
    }

    public void setSupOrderBuy(float supOrderBuy) {
        this.supOrderBuy = supOrderBuy;
    }

    public float getSupOrderSale() {
        return supOrderSale;
    }

    public void setSupOrderSale(float supOrderSale) {
        this.supOrderSale = supOrderSale;
    }

    public boolean isNoData() {
        return noData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }
}
