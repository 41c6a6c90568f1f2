/*
 * Implements UploadStrategy by parsing the stored time with UploadTimes.parse and comparing the
 * elapsed milliseconds with one fixed interval.
 */
package com.jalrevo.statistics.strategy;

/**
 * Sends once the given time has passed since the last upload.
 */
public class IntervalUploadStrategy implements UploadStrategy {

    private final long interval;

    public IntervalUploadStrategy(long interval) {
        this.interval = interval;
    }

    @Override
    public boolean isUploadDue(String lastUploadTime, String count) {
        long last = UploadTimes.parse(lastUploadTime);
        // A negative time means nothing was ever sent, so an upload is due. With an interval of
        // 60000, 60000 ms elapsed is due and 59999 is not.
        return last < 0 || System.currentTimeMillis() - last >= interval;
    }
}
