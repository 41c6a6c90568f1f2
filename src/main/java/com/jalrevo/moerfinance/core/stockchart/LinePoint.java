/*
 * Holds one point of a time-share line: its time label, price, rounded volume change text, change
 * as a fraction of the base price, running traded amount and average price, all filled in by the
 * chart parser.
 */
package com.jalrevo.moerfinance.core.stockchart;

/**
 * 分时折线中的点
 */
public class LinePoint {

    /**
     * 当前点的时间
     */
    private String time;
    /**
     * 当前点的价格
     */
    private float price;
    /**
     * 当前点的变化(成交量？)
     */
    private String changeText;
    /**
     * 当前点的变化百分比
     */
    private float changePercent;
    /**
     * 当前点的额度
     */
    private double amount;
    /**
     * 当前点的均价
     */
    private float ratio = Float.NaN;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getChangeText() {
        return changeText;
    }

    public void setChangeText(String changeText) {
        // Parses the text as a float and keeps roundUpValue's result, e.g. "250" becomes "3"; text
        // that is not a number throws NumberFormatException.
        this.changeText = StockUtils.roundUpValue(Float.parseFloat(changeText));
    }

    /**
     * Stays Float.NaN until setRatio is called.
     */
    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
