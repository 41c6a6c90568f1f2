package com.jalrevo.statistics.strategy;

/**
 * Decides when the recorded events are sent.
 */
public interface UploadStrategy {

    /**
     * @param lastUploadTime when events were last sent, in milliseconds; empty or null when never
     * @param count          how many events wait to be sent
     */
    boolean isUploadDue(String lastUploadTime, String count);
}
