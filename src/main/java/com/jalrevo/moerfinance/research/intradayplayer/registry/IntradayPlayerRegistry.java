/*
 * Holds Binding, an empty Event type with no fields or methods.
 */
package com.jalrevo.moerfinance.research.intradayplayer.registry;

import com.jalrevo.moerfinance.event.Event;

public class IntradayPlayerRegistry {
    public static class Binding implements Event {
    }
}
