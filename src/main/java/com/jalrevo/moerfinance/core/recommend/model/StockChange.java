/*
 * Holds one stock quote: code, name, current price, change rate and numeric change value, plus a
 * record id, an open flag, related and yield times, and a free-form note. It can be built from a
 * JSON object, or created empty and filled through its setters. StockArticle embeds one and
 * forwards its stock accessors to it, and StockChangeList collects several under a title.
 */
package com.jalrevo.moerfinance.core.recommend.model;

import org.json.JSONObject;

public class StockChange {
    private String stockCode;
    private String stockName ;
    private String currentPrice;
    private String changeRate;
    private double changeValue;
    private String recordId;
    /**
     * Starts false and changes only through setOpen or the JSON constructor.
     */
    private boolean open = false;
    private String relatedTime;
    private String yieldTime;
    private String extraNote;

    public StockChange(){
        
    }
    
    /**
     * Missing keys give defaults rather than exceptions: optDouble yields NaN for "changeValue"
     * and optBoolean yields false for "isOpen". The extra note has no JSON key and is set only
     * through setExtraNote.
     */
    public StockChange(JSONObject json){
        this.setStockCode(json.optString("stockCode"));
        this.setStockName(json.optString("stockName"));
        // A zero change sent as "+0.00%" is stored as "0.00%"; other rates are kept as sent.
        this.setChangeRate(normalizeRate(json.optString("changeRate")));
        this.setChangeValue(json.optDouble("changeValue"));
        this.setCurrentPrice(json.optString("currentPrice"));
        this.setRecordId(json.optString("recordId"));
        this.setOpen(json.optBoolean("isOpen"));
        this.setRelatedTime(json.optString("relatedTime"));
        this.setYieldTime(json.optString("yieldTime"));
    }
    
    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setChangeValue(double changeValue) {
        this.changeValue = changeValue;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }


    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public double getChangeValue() {
        return changeValue;
    }

    private String normalizeRate(String changeRate) {
        if("+0.00%".equals(changeRate)) {
            return "0.00%";
        }
        return changeRate;
    }

    public boolean isOpen() {
        return open;
    }

    public void setRelatedTime(String relatedTime) {
        this.relatedTime = relatedTime;
    }

    public String getRelatedTime() {
        return relatedTime;
    }

    public void setYieldTime(String yieldTime) {
        this.yieldTime = yieldTime;
    }

    public String getYieldTime() {
        return yieldTime;
    }

    public void setExtraNote(String tip) {
        this.extraNote = tip;
    }

    public String getExtraNote() {
        return extraNote;
    }
}
