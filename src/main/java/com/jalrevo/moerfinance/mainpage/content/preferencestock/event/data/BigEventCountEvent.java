/*
 * Immutable carrier of one count, set at construction and read back through getCount by the
 * event's subscribers.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.event.data;

/**
 * Posted on the event bus with the number of new big events of the watchlist's stocks; the top bar
 * shows its badge while the count is above zero.
 */
public class BigEventCountEvent {

    private final int count;

    public BigEventCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
