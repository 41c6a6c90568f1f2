package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

/**
 * One strategy entry of the commodity monitor.
 */
public class OptimalStrategyBean {

}
