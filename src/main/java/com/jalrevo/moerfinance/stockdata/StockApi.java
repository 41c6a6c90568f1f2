package com.jalrevo.moerfinance.stockdata;

import java.util.ArrayList;

/**
 * Groups the monitors for one stock code. Monitors are looked up by code.
 */
public interface StockApi {
    MonitorInfo2 findItem(String name);

    String getName();

    void setGroupName(String name);

    void replaceItems(ArrayList<MonitorInfo2> items);

    ArrayList<MonitorInfo2> getItems();

    void setItems(ArrayList<MonitorInfo2> items);

    void addItem(MonitorInfo2 info);

    void removeItem(MonitorInfo2 info);

    boolean isEmpty();

    void setExpanded(boolean flag);

    String getTitle();

    void setTitle(String title);

    String getGroupCode();

    void setGroupCode(String groupCode);

    void setSubtitle(String subtitle);

    String getSubtitle();

    void setFooter(String footer);

    String getFooter();

    /** The group's id, as the server names it (the group code). */
    String getGroupId();

    String getId();

    /** "true" when the group holds as many stocks as it may. */
    String getFullFlag();

    /** The hint shown beside the group in the add-to-group dialog. */
    String getTips();

    /** Marks the group as holding the current stock (read back through isEmpty()). */
    void setSelected(boolean selected);

    ArrayList<MonitorInfo2> getStocks();
}
