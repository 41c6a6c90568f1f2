package com.jalrevo.moerfinance.stockdata;

import java.util.ArrayList;

/**
 * Groups the monitors for one stock code. Monitors are looked up by code.
 */
public interface StockApi {
    MonitorInfo2 findMonitor(String code);

    String getCode();

    void addMonitor(MonitorInfo2 monitor);

    /**
     * Replaces the list reference. Whether the list is copied is up to the implementation.
     */
    void setMonitors(ArrayList<MonitorInfo2> monitors);

    void setValid(boolean valid);

    ArrayList<MonitorInfo2> getMonitors();

    void removeMonitor(MonitorInfo2 monitor);

    void setCode(String code);

    /**
     * Separate from setMonitors. Which one keeps the existing list is defined by the
     * implementation.
     */
    void replaceMonitors(ArrayList<MonitorInfo2> monitors);

    void setSymbol(String symbol);

    /**
     * Emptiness is a query on this object, not on getMonitors, so the two can differ depending on
     * the implementation.
     */
    boolean isEmpty();

    String getName();

    void setName(String name);

    String getSector();

    void setSector(String sector);

    String getRegion();

    void setRegion(String region);

    String getSource();
}
