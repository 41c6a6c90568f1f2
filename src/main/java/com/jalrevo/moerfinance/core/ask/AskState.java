/*
 * Holds one enabled flag, as parsed by AskManager.loadAskState; false until set.
 */
package com.jalrevo.moerfinance.core.ask;

public class AskState {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
