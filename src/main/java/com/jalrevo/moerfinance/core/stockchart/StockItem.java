/*
 * Holds one bar of price data: open, close, high and low, a name, category and subcategory, a
 * rounded display value, turnover and amplitude, and four boolean markers. Fields are filled
 * through setters, and only setValueFromString and applyStatusCode do more than store what they
 * are given.
 */
package com.jalrevo.moerfinance.core.stockchart;

public class StockItem {
    private String name;
    private float open;
    private float close;
    private float high;
    private float low;
    private String category;
    private String subCategory;
    private String formattedValue;
    private float turnover;
    private float amplitude;

    /**
     * All four markers start false; applyStatusCode can set the first two.
     */
    private boolean highlighted;
    private boolean limitUp;
    private boolean suspended;
    private boolean exRights;

    /**
     * Turnover and amplitude start at 0, the strings start null and the flags start false.
     */
    public StockItem() {
        turnover = 0f;
        amplitude = 0f;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getOpen() {
        return open;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public float getClose() {
        return close;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public float getLow() {
        return low;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    /**
     * This parses the text with Float.parseFloat, which throws NumberFormatException for
     * non-numeric text and NullPointerException for null, then stores only the string from
     * StockUtils.roundUpValue; the parsed float itself is not kept.
     */
    public void setValueFromString(String value) {
        formattedValue = StockUtils.roundUpValue(Float.parseFloat(value));
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isLimitUp() {
        return limitUp;
    }

    public void setLimitUp(boolean limitUp) {
        this.limitUp = limitUp;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public boolean isExRights() {
        return exRights;
    }

    public void setExRights(boolean exRights) {
        this.exRights = exRights;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Each call sets at most one flag and never clears any: "1" marks highlighted, "2" marks
     * limit-up, and anything else, null included, leaves both as they were. Calling with "1" and
     * then "2" leaves both set.
     */
    public void applyStatusCode(String code) {
        if (ChartConstants.STATUS_CODE_ONE.equals(code)) setHighlighted(true);
        if (ChartConstants.STATUS_CODE_TWO.equals(code)) setLimitUp(true);
    }

    public float getTurnover() {
        return turnover;
    }

    public void setTurnover(float turnover) {
        this.turnover = turnover;
    }

    public float getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }
}
