/*
 * Immutable pair of long bounds, start and end; the constructor stores them as given without
 * checking their order.
 */
package com.jalrevo.moerfinance.core.network;

public class LongRange {

    private final long start;
    private final long end;

    public LongRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getEnd() {
        return end;
    }

    public long getStart() {
        return start;
    }
}
