/*
 * Event record exposing its name and JSON form; equals is redeclared because StatisticsManager
 * finds matching pending events with indexOf.
 */
package com.jalrevo.statistics;

import org.json.JSONObject;

public interface StatisticsEvent {
    String getName();
    @Override
    boolean equals(Object obj);
    JSONObject toJson();
}
