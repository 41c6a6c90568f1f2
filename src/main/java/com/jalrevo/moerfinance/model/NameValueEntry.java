/*
 * Declares a name and value pair of strings, each readable and writable.
 */
package com.jalrevo.moerfinance.model;

public interface NameValueEntry {
    String getEntryValue();
    void setEntryName(String entryName);
    String getEntryName();
    void setEntryValue(String entryValue);
}
