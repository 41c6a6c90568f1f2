/*
 * Mutable holder for one on/off flag with a getter and a setter; the no-argument constructor
 * leaves the flag off.
 */
package com.jalrevo.moerfinance.article.model;

/**
 * 开关的状态
 */
public class ToggleState {

    /**
     * 开关的状态，默认 false
     */
    private boolean enabled;

    public ToggleState() {
    }

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
