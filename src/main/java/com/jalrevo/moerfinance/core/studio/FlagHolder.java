/*
 * Wraps a single mutable on/off flag that starts false until set.
 */
package com.jalrevo.moerfinance.core.studio;

public class FlagHolder {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
