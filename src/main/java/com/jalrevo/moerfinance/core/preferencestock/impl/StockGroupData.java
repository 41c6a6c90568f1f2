/*
 * Holds one stock group's attributes and its list of MonitorInfo2 entries, plus a map from stock
 * code to list position. setStocks, addStock and removeStock rebuild that map in full, and
 * mergeStocks uses it to replace entries in place. Lists passed to setStocks or mergeStocks are
 * kept by reference, so a change the caller makes to such a list afterwards bypasses the index.
 */
package com.jalrevo.moerfinance.core.preferencestock.impl;

import com.jalrevo.moerfinance.stockdata.MonitorInfo2;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class StockGroupData implements StockGroup {
    
    private String groupId;
    
    private String groupAlias;
    
    private boolean selected;
    
    private String groupRemark;
    
    private String groupType;
    
    private String groupSort;
    
    /**
     * Held by reference, so a change made to this list outside addStock and removeStock leaves
     * indexMap stale.
     */
    private ArrayList<MonitorInfo2> stocks;
    
    /** 股票代码到其在 stocks 中位置的索引 */
    private final HashMap<String, Integer> indexMap = new HashMap<>();
    
    @Override
    public MonitorInfo2 findStock(String s) {
        return null;
    }
    
    /**
     * The group's name is stored in and read from groupId; there is no separate name field.
     */
    @Override
    public String getName() {
        return groupId;
    }
    
    @Override
    public void setName(String name) {
        groupId = name;
    }
    
    @Override
    public void setStocks(ArrayList<MonitorInfo2> stocks) {
        // Each call rebuilds the index from scratch, and a null list throws at size(). When two
        // entries share a stock code the later position wins; for example, [A, B, A] maps A to 2.
        this.stocks = stocks;
        indexMap.clear();
        for (int i = 0; i < stocks.size(); i++) {
            indexMap.put(stocks.get(i).getStockCode(), i);
        }
    }
    
    @Override
    public ArrayList<MonitorInfo2> getStocks() {
        return stocks;
    }
    
    @Override
    public void mergeStocks(ArrayList<MonitorInfo2> stocks) {
        // With no list yet, the incoming list is adopted whole and indexed. indexMap is still
        // empty at this point, because setStocks, the only other method that fills it, also sets
        // the list. A null argument here throws.
        if (this.stocks == null) {
            for (int i = 0; i < stocks.size(); i++) {
                indexMap.put(stocks.get(i).getStockCode(), i);
            }
            this.stocks = stocks;
        } else {
            if (indexMap != null && stocks != null) {
                // 只替换列表中已有的股票
                for (int i = 0; i < stocks.size(); i++) {
                    // Positions come from the existing index, and no entry is added or removed, so
                    // indexMap stays valid. For example, [A, B] merged with [B', C] becomes [A,
                    // B'], and C is dropped.
                    Integer index = indexMap.get(stocks.get(i).getStockCode());
                    if (index != null) {
                        this.stocks.set(index, stocks.get(i));
                    }
                    
                }
                
            }
        }
        
    }
    
    @Override
    public void addStock(MonitorInfo2 stock) {
        // addStock and removeStock rebuild indexMap so indexed positions stay in step with the
        // list.
        stocks.add(stock);
        setStocks(stocks);
    }
    
    @Override
    public void removeStock(MonitorInfo2 stock) {
        // Removes the first element equal to stock under MonitorInfo2.equals; the rebuild then
        // shifts later positions, so removing B from [A, B, C] moves C from 2 to 1.
        stocks.remove(stock);
        setStocks(stocks);
    }
    
    @Override
    public boolean isSelected() {
        return selected;
    }
    
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    @Override
    public String getGroupRemark() {
        return groupRemark;
    }
    
    @Override
    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }
    
    @Override
    public String getGroupAlias() {
        return groupAlias;
    }
    
    @Override
    public void setGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
    }
    
    @Override
    public String getGroupType() {
        return groupType;
    }
    
    @Override
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
    
    @Override
    public String getGroupSort() {
        return groupSort;
    }
    
    @Override
    public void setGroupSort(String groupSort) {
        this.groupSort = groupSort;
    }
}
