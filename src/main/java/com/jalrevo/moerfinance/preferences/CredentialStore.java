/*
 * Contract without binder ties: getters and setters for three stock-group strings, plus string
 * values by key through putValue, putEmptyValue, getValue and clearAll.
 */
package com.jalrevo.moerfinance.preferences;

/**
 * The stock groups, the global stock group and the selected group id, and values by key.
 */
public interface CredentialStore {

    void putValue(String key, String value);

    void setStockGroups(String stockGroups);

    String getStockGroups();

    void setGlobalStockGroup(String globalStockGroup);

    String getGlobalStockGroup();

    void setSelectedGroupId(String selectedGroupId);

    String getSelectedGroupId();

    void clearAll();

    void putEmptyValue(String key);

    String getValue(String key);
}
