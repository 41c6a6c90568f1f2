/*
 * Plain mutable holder for one option of an item, with a key, label, value and hint as strings.
 */
package com.jalrevo.moerfinance.core.common;

public class ItemOption {
    private String key;
    private String label;
    private String value;
    private String hint;
    /**
     * Starts false until setActive is called; the string fields start null.
     */
    private boolean active;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }

    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
}
