/*
 * Adapts a key and value string pair to NameValueEntry: the entry name maps to key and the entry
 * value maps to value, with no validation.
 */
package com.jalrevo.moerfinance.core.article;

import com.jalrevo.moerfinance.model.NameValueEntry;

public class NamedValue implements NameValueEntry {
    String key;
    String value;
    @Override
    public String getEntryName() {
        return key;
    }
    @Override
    public void setEntryName(String name) {
        this.key = name;
    }
    @Override
    public String getEntryValue() {
        return value;
    }
    @Override
    public void setEntryValue(String value) {
        this.value = value;
    }
}
