/*
 * Wraps the Gson-parsed list under the key priceList. The list has no setter, so only parsing
 * fills it.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the commodity price list (the gains ranking): its commodities, highest change first.
 */
public class MonitorPriceListInfo {

    /**
     * Null when the key is absent; this class does not re-sort it.
     */
    @SerializedName("priceList")
    private List<MonitorPriceInfo> priceList;

    public List<MonitorPriceInfo> getPriceList() {
        return priceList;
    }
}
