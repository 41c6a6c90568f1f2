/*
 * Gson model for one day of stock-hero data: a headline text, the trading date, two lists of
 * individual-stock entries and two lists of sales-department entries. Its transient fields are
 * skipped by Gson and hold client-side state: which entry is selected in each kind of list, and
 * stock quote items that the caller attaches after parsing.
 */
package com.jalrevo.moerfinance.stockhero.model;

import com.google.gson.annotations.SerializedName;
import com.jalrevo.moerfinance.core.preferencestock.StockItem;

import java.util.ArrayList;
import java.util.List;

public class HeroesOfOneDay {

    @SerializedName("top_content")
    private String topContent;

    /**
     * Filled from the JSON key "current_date", although the getter and setter call it the trade
     * date.
     */
    @SerializedName("current_date")
    private String tradeDate;

    /**
     * Has no SerializedName, so Gson matches the JSON key "institution" by the field name.
     */
    private List<IndividualStockBean> institution;

    @SerializedName("hot_money")
    private List<IndividualStockBean> hotMoney;

    @SerializedName("same_city")
    private List<SalesDepartmentBean> sameCity;

    @SerializedName("do_T")
    private List<SalesDepartmentBean> doT;

    /**
     * All codes arrive as one raw string from "codes"; this class does not split it.
     */
    @SerializedName("codes")
    private String stockIds;

    /**
     * Transient, so parsing never sets it; it starts at 0, which points at the first entry.
     */
    private transient int selectedIndividualIndex = 0;

    /**
     * Same as the individual index, but for the sales-department lists; it also starts at 0.
     */
    private transient int selectedSalesDepartmentIndex = 0;

    /**
     * Stays null until setStockDynamicInfoArrayList is called, because Gson never fills transient
     * fields.
     */
    private transient ArrayList<StockItem> stockDynamicInfoArrayList;

    public String getTopContent() {
        return topContent;
    }

    public void setTopContent(String topContent) {
        this.topContent = topContent;
    }


    public List<IndividualStockBean> getInstitution() {
        return institution;
    }

    public void setInstitution(List<IndividualStockBean> institution) {
        this.institution = institution;
    }

    public List<IndividualStockBean> getHotMoney() {
        return hotMoney;
    }

    public void setHotMoney(List<IndividualStockBean> hotMoney) {
        this.hotMoney = hotMoney;
    }

    public List<SalesDepartmentBean> getSameCity() {
        return sameCity;
    }

    public void setSameCity(List<SalesDepartmentBean> sameCity) {
        this.sameCity = sameCity;
    }

    public List<SalesDepartmentBean> getDoT() {
        return doT;
    }

    public void setDoT(List<SalesDepartmentBean> doT) {
        this.doT = doT;
    }

    public String getStockIds() {
        return stockIds;
    }

    public void setStockIds(String stockIds) {
        this.stockIds = stockIds;
    }

    public int getSelectedIndividualIndex() {
        return selectedIndividualIndex;
    }

    public void setSelectedIndividualIndex(int selectedIndividualIndex) {
        this.selectedIndividualIndex = selectedIndividualIndex;
    }

    public int getSelectedSalesDepartmentIndex() {
        return selectedSalesDepartmentIndex;
    }

    public void setSelectedSalesDepartmentIndex(int selectedSalesDepartmentIndex) {
        this.selectedSalesDepartmentIndex = selectedSalesDepartmentIndex;
    }

    public ArrayList<StockItem> getStockDynamicInfoArrayList() {
        return stockDynamicInfoArrayList;
    }

    public void setStockDynamicInfoArrayList(ArrayList<StockItem> stockDynamicInfoArrayList) {
        this.stockDynamicInfoArrayList = stockDynamicInfoArrayList;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }
}
