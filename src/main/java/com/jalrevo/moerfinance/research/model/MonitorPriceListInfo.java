package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

/**
 * A page of the commodity price list (answered by the server; no screen reads its members).
 */
public class MonitorPriceListInfo {

}
