/*
 * JSON field names shared by the payload handed out for upload and the copy saved in the
 * statistics file, so both stay readable by loadEvents.
 */
package com.jalrevo.statistics;

public class StatisticsKeys {
    public static final String EVENT = "event";
    public static final String CHANNEL = "channel";
    public static final String LAST_UPLOAD_TIME = "last_upload_time";
    public static final String USER_ID = "user_id";
    public static final String VERSION = "version";
    public static final String SOURCE = "source";
    public static final String MAC = "mac";
    public static final String DEVICE_ID = "device_id";
}
