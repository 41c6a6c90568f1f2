/*
 * Simple mutable holder for one string key and its string value, both set in the constructor and
 * replaceable through the setters.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockchange.model;

/**
 * 键值对
 */
public class ValuePair {

    private String key;
    private String value;

    public ValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
