/*
 * Models a statistics event as a key, a string value, a time, a type and optional extras, and
 * converts it to JSON under the field names declared here. The tracker in StatisticsInitHelper
 * creates, updates and restores these records, and equality depends only on the key.
 */
package com.jalrevo.moerfinance.core.statistics;

import com.jalrevo.moerfinance.core.utils.JsonUtils;
import com.jalrevo.statistics.StatisticsEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsRecord implements StatisticsEvent {

    /**
     * Field names used by toJson when writing and by the JSON-restoring createEvent in
     * StatisticsInitHelper when reading.
     */
    public static final String KEY_FIELD = "key";
    public static final String VALUE_FIELD = "value";
    public static final String TIME_FIELD = "time";
    public static final String EXTENDS_FIELD = "extends";
    public static final String TYPE_FIELD = "type";

    /**
     * Type markers: the tracker gives TYPE_ZERO to counted or saved events and TYPE_ONE to events
     * created with an explicit value.
     */
    public static final String TYPE_ZERO = "0";
    public static final String TYPE_ONE = "1";

    private String key;
    private String value;
    private String time;
    private String type;

    private List<Extra> extras;

    public StatisticsRecord() {
    }

    public StatisticsRecord(String key) {
        this.key = key;
    }

    public StatisticsRecord(String key, String value, String time, String type) {
        this.key = key;
        this.value = value;
        this.time = time;
        this.type = type;
    }

    /**
     * The key doubles as the event name, so getName and setKey read and write the same field.
     */
    @Override
    public String getName() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Extra> getExtras() {
        return extras;
    }

    public void setExtras(List<Extra> extras) {
        this.extras = extras;
    }

    /**
     * Writes key, value and time, plus an extends array only when extras is non-null. A
     * JSONException stops the filling and returns the object built so far.
     */
    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_FIELD, key);
            obj.put(VALUE_FIELD, value);
            obj.put(TIME_FIELD, time);
            if (extras != null) {
                JSONArray arr = new JSONArray();
                for (Extra extra : extras) {
                    arr.put(JsonUtils.toJson(extra));
                }
                obj.put(EXTENDS_FIELD, arr);
            }
        } catch (JSONException e) {
            // ignore
        }
        return obj;
    }

    /**
     * Records match on key alone, so two records with the same key but different values or times
     * are equal. A record whose key is null equals nothing.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj != null && obj instanceof StatisticsRecord) {
            StatisticsRecord record = (StatisticsRecord) obj;
            if (key != null && key.equals(record.getName())) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    /**
     * Declares no fields of its own and serves as the element type that JsonUtils converts for the
     * extends array.
     */
    public static class Extra {

    }

}
