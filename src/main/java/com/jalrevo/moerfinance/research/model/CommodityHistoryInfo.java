package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

/**
 * The commodity rankings of one day group (answered by the server; no screen reads its members).
 */
public class CommodityHistoryInfo {

}
