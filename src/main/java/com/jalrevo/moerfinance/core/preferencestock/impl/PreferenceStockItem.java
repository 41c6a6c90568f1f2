/*
 * Carries one watch-list entry as mutable fields, mostly strings, plus a selection flag and a
 * PreferenceStockDetail reference, each read and written through plain accessors. Identity rests
 * on key alone: equals and hashCode ignore every other field. Two items with the same key
 * therefore match in lists and hash collections, however much their other data differ.
 */
package com.jalrevo.moerfinance.core.preferencestock.impl;

import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockDetail;

public class PreferenceStockItem  {
    
    /** 标识KEY，用于判等 */
    private String key;
    
    /** 名称 */
    private String name;
    
    /** 代码 */
    private String code;
    
    /** 备注 */
    private String remark;
    
    /** 类型 */
    private String type;
    
    /** 交易市场 */
    private String market;
    
    /** 所在行业 */
    private String industry;
    
    /** 所在地区 */
    private String region;
    
    /** 日期 */
    private String date;
    
    /** 时间 */
    private String time;
    
    /** 股票状态 */
    private String status;
    
    /** 用户选中标识 */
    private boolean selected;
    
    /** 证券信息 */
    private PreferenceStockDetail info;
    
    /** 扩展字段 */
    private String extra;

    
    public String getKey() {
        return key;
    }

    
    /**
     * Changing the key of an item already held in a HashSet, or used as a HashMap key, changes its
     * hash, and that collection can then no longer find it. Set the key before inserting the item.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getCode() {
        return code;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public String getType() {
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public String getMarket() {
        return market;
    }
    
    public void setMarket(String market) {
        this.market = market;
    }
    
    public String getIndustry() {
        return industry;
    }
    
    public void setIndustry(String industry) {
        this.industry = industry;
    }
    
    public String getRegion() {
        return region;
    }
    
    public void setRegion(String region) {
        this.region = region;
    }
    
    public String getDate() {
        return date;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
    
    public String getTime() {
        return time;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    
    public PreferenceStockDetail getInfo() {
        return info;
    }

    
    public void setInfo(PreferenceStockDetail info) {
        this.info = info;
    }

    
    public String getExtra() {
        return extra;
    }

    
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than using instanceof, so a subclass instance never equals a
        // PreferenceStockItem, even with the same key.
        if (o == null || getClass() != o.getClass()) return false;

        PreferenceStockItem that = (PreferenceStockItem) o;

        // Two items whose keys are both null compare equal, while a null key and a non-null key
        // never do.
        return key != null ? key.equals(that.key) : that.key == null;

    }

    @Override public int hashCode() {
        // Mirrors equals: a null key hashes to 0, otherwise the key's string hash is used, so
        // equal items always share a hash code.
        return key != null ? key.hashCode() : 0;
    }
}
