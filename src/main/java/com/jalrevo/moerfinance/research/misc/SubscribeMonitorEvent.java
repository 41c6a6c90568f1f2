package com.jalrevo.moerfinance.research.misc;

/**
 * Posted on EventBus when the reader taps the commodity monitor's subscribe button; the monitor's
 * list (MonitorView) subscribes to the price-rise news, or cancels it, on receiving it.
 */
public class SubscribeMonitorEvent {
}
