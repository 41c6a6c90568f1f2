/*
 * Extends StockInfo with display text, ranking numbers, a related-stock list and a volume count
 * for an article's stock entries. Every field has a plain getter and setter, except the flag,
 * which is stored as text and can be set either as a string or as a boolean. The int fields start
 * at 0 and the reference fields at null until set.
 */
package com.jalrevo.moerfinance.core.article;

import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.model.ReplyGroup;

import java.util.ArrayList;

public class ArticleStockInfo extends StockInfo {
    
    
    private String displayName;
    
    private String fullName;
    
    private String exchange;
    
    private String industry;
    
    private String flag;
    
    /**
     * The rank and position ints are not range-checked; any value, including a negative one, is
     * kept as given.
     */
    private int rank;
    
    private int position;
    
    private String summary;
    
    private String subtitle;
    
    private String note;
    
    private String tagline;
    
    /**
     * Holds ReplyGroup items, such as ArticleStockItem, which implements that interface.
     */
    private ArrayList<ReplyGroup> relatedStocks;
    
    private int volume;
    
    
    public String getDisplayName() {
        return displayName;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    /**
     * 获取名称
     *
     * @return
     */
    public String getFullName() {
        return fullName;
    }
    
    /**
     * 设置名称
     *
     * @param fullName 名称
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
    
    
    public String getExchange() {
        return exchange;
    }
    
    public void setExchange(String exchange) {
        this.exchange = exchange;
    }
    
    public String getIndustry() {
        return industry;
    }
    
    public void setIndustry(String industry) {
        this.industry = industry;
    }
    
    public String getFlagText() {
        return flag;
    }
    
    public void setFlagText(String flag) {
        this.flag = flag;
    }
    
    /**
     * Stores the boolean in text form, "true" or "false", in the same field getFlagText reads.
     */
    public void setFlag(boolean flag) {
        this.flag = String.valueOf(flag);
    }
    
    public boolean isFlag() {
        // Returns true only when the stored text is exactly "true". setFlag(true) or
        // setFlagText("true") gives true, while "TRUE", "1" or null give false, because
        // String.equals is case-sensitive and returns false for null.
        return String.valueOf(true).equals(flag);
    }
    
    public int getRank() {
        return rank;
    }
    
    public void setRank(int rank) {
        this.rank = rank;
    }
    
    public int getPosition() {
        return position;
    }
    
    public void setPosition(int position) {
        this.position = position;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    public String getSubtitle() {
        return subtitle;
    }
    
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    
    public String getNote() {
        return note;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    public String getTagline() {
        return tagline;
    }
    
    public void setTagline(String tagline) {
        this.tagline = tagline;
    }
    
    /**
     * 获取相关股票集合对象
     *
     * @return
     */
    public ArrayList<ReplyGroup> getRelatedStocks() {
        // Returns the stored list itself, so changes made through it are seen by this object.
        return relatedStocks;
    }
    
    /**
     * 设置相关股票集合对象
     *
     * @param relatedStocks 相关股票集合对象
     */
    public void setRelatedStocks(ArrayList<ReplyGroup> relatedStocks) {
        this.relatedStocks = relatedStocks;
    }
    
    public int getVolume2() {
        // The volume is reached only through getVolume2 and setVolume2; it starts at 0.
        return volume;
    }
    
    public void setVolume2(int volume) {
        this.volume = volume;
    }
}
