/*
 * Represents one watchlist group: a name and code that identify it, a list of MonitorInfo2 items,
 * one boolean view flag, and display texts (title, subtitle, footer, tips, fullFlag). The item
 * list starts as null and becomes usable only after setItems or replaceItems receives a non-null
 * list. That list is stored by reference, so addItem and removeItem change the caller's list.
 * equals compares the name and code, and getGroupCode, getGroupId and getId all return the same
 * code.
 */
package com.jalrevo.moerfinance.core.preferencestock.impl;

import android.text.TextUtils;

import com.jalrevo.moerfinance.stockdata.MonitorInfo2;
import com.jalrevo.moerfinance.stockdata.StockApi;

import java.util.ArrayList;

/**
 * 描述一个自选分组
 */
public class StockGroup implements StockApi {
    private String groupName;//分组名称
    private String groupCode;//分组代码
    private ArrayList<MonitorInfo2> items;//股票显示项
    private boolean expanded;//展开的状态
    private String title;
    private String subtitle;
    private String footer;
    private String fullFlag;
    private String tips;

    /**
     * Linear scan that returns the first item whose stock name equals name exactly,
     * case-sensitive. Returns null when the list is unset or empty, when name is null or empty, or
     * when nothing matches.
     */
    @Override
    public MonitorInfo2 findItem(String name) {
        if (items == null || items.size() == 0 || TextUtils.isEmpty(name))
            return null;
        for (MonitorInfo2 item : items) {
            if (name.equals(item.getStockName())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return groupName;
    }

    @Override
    public void setGroupName(String name) {
        this.groupName = name;
    }

    @Override
    public void replaceItems(ArrayList<MonitorInfo2> items) {
        setItems(items);
    }

    @Override
    public ArrayList<MonitorInfo2> getItems() {
        return items;
    }

    /**
     * A null argument is ignored and the previous list stays in place, so this cannot be used to
     * clear the group.
     */
    @Override
    public void setItems(ArrayList<MonitorInfo2> items) {
        if (items != null)
            this.items = items;
    }

    /**
     * Needs a list from setItems first; while items is still null this throws
     * NullPointerException.
     */
    @Override
    public void addItem(MonitorInfo2 info) {
        items.add(info);
    }


    @Override
    public void removeItem(MonitorInfo2 info) {
        // Removes the first element the list's equals matches; for StockItemInfo elements that is
        // the first one with the same stock name.
        items.remove(info);
    }

    /**
     * Returns the flag written by setExpanded and setSelected, whatever the number of items in the
     * list.
     */
    @Override
    public boolean isEmpty() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean flag) {
        this.expanded = flag;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getGroupCode() {
        return groupCode;
    }

    @Override
    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void setFooter(String footer) {
        this.footer = footer;
    }

    @Override
    public String getFooter() {
        return footer;
    }

    /**
     * Two groups are equal when both name and code match, where null equals only null; the runtime
     * classes must be identical, so a subclass instance never equals a StockGroup.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        StockGroup that = (StockGroup) obj;

        if (groupName != null ? !groupName.equals(that.groupName) : that.groupName != null) {
            return false;
        }
        return (groupCode != null ? groupCode.equals(that.groupCode) : that.groupCode == null);
    }

    @Override
    public String getGroupId() {
        return groupCode;
    }

    @Override
    public String getId() {
        return groupCode;
    }

    @Override
    public String getFullFlag() {
        return fullFlag;
    }

    public void setFullFlag(String fullFlag) {
        this.fullFlag = fullFlag;
    }

    @Override
    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Shares the single expanded flag, so selecting a group also marks it expanded and vice versa.
     */
    @Override
    public void setSelected(boolean selected) {
        setExpanded(selected);
    }

    /**
     * Returns the same list reference that getItems returns.
     */
    @Override
    public ArrayList<MonitorInfo2> getStocks() {
        return items;
    }
}
