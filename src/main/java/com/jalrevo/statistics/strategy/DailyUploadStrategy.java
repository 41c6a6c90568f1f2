/*
 * Decides whether statistics are due by comparing the calendar day of the last upload with today's
 * day, both in the device's default time zone.
 */
package com.jalrevo.statistics.strategy;

import java.util.Calendar;

/**
 * Sends once a day: when the last upload was on an earlier day.
 */
public class DailyUploadStrategy implements UploadStrategy {

    @Override
    public boolean isUploadDue(String lastUploadTime, String count) {
        long lastTime = UploadTimes.parse(lastUploadTime);
        // A negative parse result means there is no usable last time, so an upload is due at once.
        if (lastTime < 0) {
            return true;
        }
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastTime);
        Calendar now = Calendar.getInstance();
        // Year and day of year together identify a day. From 23:50 on one day to 00:10 the next,
        // day of year differs, so an upload is due after twenty minutes; from 31 December to 1
        // January, the year differs.
        return last.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || last.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }
}
