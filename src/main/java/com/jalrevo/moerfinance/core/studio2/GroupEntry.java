package com.jalrevo.moerfinance.core.studio2;

/**
 * A plain key/value string pair with no validation. Either field may be null.
 */
public class GroupEntry {
    private String key;
    private String value;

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
