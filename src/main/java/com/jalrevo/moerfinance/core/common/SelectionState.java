/*
 * Plain mutable holder for one selectable entry with a label and a value.
 */
package com.jalrevo.moerfinance.core.common;

public class SelectionState {
    private String label;
    private String value;
    private boolean selected;
    /**
     * Starts true, unlike selected, so a new entry is selectable before anyone calls setEnabled.
     */
    private boolean enabled = true;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
