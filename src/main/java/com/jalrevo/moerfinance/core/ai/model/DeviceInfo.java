/*
 * Plain holder for one device entry: an id, a display name, and an active flag that the field
 * comment marks as the local device. Fields start as null and false until they are set.
 */
package com.jalrevo.moerfinance.core.ai.model;

/**
 * 设备信息
 */
public class DeviceInfo {
    /**
     * 本机设备
     */
    private boolean active;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 设备名称
     */
    private String deviceName;

    public DeviceInfo() {
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
