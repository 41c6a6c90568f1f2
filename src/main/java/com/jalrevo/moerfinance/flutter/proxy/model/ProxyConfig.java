/*
 * Holds one proxy entry: a host, a port kept as text and an enabled flag; list lookups and removal
 * treat host plus port as its identity.
 */
package com.jalrevo.moerfinance.flutter.proxy.model;

import java.util.Objects;

public class ProxyConfig {

    private String host;
    private String port;
    /**
     * Not part of equals or hashCode, so changing it never makes a separate entry.
     */
    private boolean enabled;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // 同一代理地址(host + port)视为同一条记录
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProxyConfig)) {
            return false;
        }
        ProxyConfig that = (ProxyConfig) other;
        return Objects.equals(host, that.host) && Objects.equals(port, that.port);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal entries hash alike.
        return Objects.hash(host, port);
    }
}
