package com.jalrevo.moerfinance.core.recommend2;

/**
 * An on/off switch plus the URL it forwards to; enabled defaults to false.
 */
public class SwitchInfo {

    private String forwardUrl;
    private boolean enabled;

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
