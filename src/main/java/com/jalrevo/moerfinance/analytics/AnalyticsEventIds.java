package com.jalrevo.moerfinance.analytics;

/**
 * The screens' statistics events (common.AnalyticsEventIds), under the package these screens import.
 */
public class AnalyticsEventIds extends com.jalrevo.moerfinance.common.AnalyticsEventIds {
}
