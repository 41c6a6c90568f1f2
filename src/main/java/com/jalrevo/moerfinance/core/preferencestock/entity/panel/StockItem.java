/*
 * One read-only row of three strings and an int status; with no setters, values come in from
 * outside the class, and a status never set reads as 0.
 */
package com.jalrevo.moerfinance.core.preferencestock.entity.panel;

/**
 * 十大股东的一行：股东名称（price）、持股比例（amount）、变动状态（status，1 为有变动）和变动股数（changeRate）。
 */
public class StockItem {

    private String price;
    private String amount;
    private int status;
    private String changeRate;

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getChangeRate() {
        return changeRate;
    }
}
