/*
 * Source of user and channel data and factory for events; StatisticsDelegate forwards it, and
 * StatisticsManager uses it to create events, rebuild them from JSON, save them and update their
 * time.
 */
package com.jalrevo.statistics;

import org.json.JSONObject;

public interface StatisticsTracker {

    String getUserId();
    String getDefaultChannel();
    void saveEvent(StatisticsEvent event, String occurTime);
    StatisticsEvent createEvent(String name, String value);
    StatisticsEvent createEvent(String name, String value, String occurTime);
    StatisticsEvent createEvent(JSONObject jsonObject);
    void updateEvent(StatisticsEvent target, String occurTime);
}
