/*
 * Holds a count and two flags, enabled and visible, with plain setters. The constructor sets all
 * three to zero and false, matching Java defaults, and the setters accept any value, negative
 * counts included.
 */
package com.jalrevo.moerfinance.core.ai.model;

public class StatusInfo {

    private int count;

    private boolean enabled;
    private boolean visible;

    public StatusInfo() {
        count = 0;
        enabled = false;
        visible = false;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
