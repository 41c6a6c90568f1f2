/*
 * Forwarding StatisticsTracker that passes every tracker call to a replaceable delegate, returning
 * null or doing nothing while no delegate is set. It also holds data that StatisticsManager reads
 * when it builds payloads: tag names of events that trigger an immediate upload, a channel, a
 * device-info JSON string, the app version and a fixed source of "android".
 */
package com.jalrevo.statistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class StatisticsDelegate  implements StatisticsTracker {

    private StatisticsTracker delegate;
    /**
     * Names only accumulate: addTags never removes or deduplicates, and getTags returns this live
     * list, so callers can change it.
     */
    private List<String> tags = new ArrayList<>();
    private String channel;
    private String source = "android";
    /**
     * Parsed by StatisticsManager.buildPayload as a JSON object whose mac and device_id fields are
     * read, and which becomes the base of the payload.
     */
    private String deviceInfo;
    private String version;

    public void addTags(String... names) {
        Collections.addAll(tags, names);
    }

    public List<String> getTags() {
        return tags;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * May be replaced at any time; setting null turns every forwarded call into a no-op or null
     * result.
     */
    public void setDelegate(StatisticsTracker delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getUserId() {
        return delegate != null ? delegate.getUserId() : null;
    }

    @Override
    public String getDefaultChannel() {
        return delegate != null ? delegate.getDefaultChannel() : null;
    }

    @Override
    public void updateEvent(StatisticsEvent target, String occurTime) {
        if (delegate != null) {
            delegate.updateEvent(target, occurTime);
        }
    }

    @Override
    public StatisticsEvent createEvent(String name, String value) {
        return delegate != null ? delegate.createEvent(name, value) : null;
    }

    @Override
    public StatisticsEvent createEvent(String name, String value, String occurTime) {
        return delegate !=null ? delegate.createEvent(name, value, occurTime) : null;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSource() {
        return source;
    }

    @Override
    public void saveEvent(StatisticsEvent event, String occurTime) {
        if (delegate != null) {
            delegate.saveEvent(event, occurTime);
        }
    }

    @Override
    public StatisticsEvent createEvent(JSONObject jsonObject) {
        return delegate != null ? delegate.createEvent(jsonObject) : null;
    }
}
