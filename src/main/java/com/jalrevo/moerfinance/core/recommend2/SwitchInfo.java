package com.jalrevo.moerfinance.core.recommend2;

/**
 * An on/off switch plus its message; enabled defaults to false.
 */
public class SwitchInfo {

    private String message;
    private boolean enabled;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
