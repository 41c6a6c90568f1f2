/*
 * Turns a stored upload-time string into milliseconds for IntervalUploadStrategy.
 */
package com.jalrevo.statistics.strategy;

class UploadTimes {

    /**
     * The upload time in milliseconds, or -1 when there was no upload yet.
     */
    static long parse(String time) {
        try {
            // Null, empty and non-numeric text such as "abc" all give -1 rather than an exception.
            return time == null || time.isEmpty() ? -1 : Long.parseLong(time);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
