package com.jalrevo.moerfinance.statistics;

/**
 * The screens' statistics events (common.StatisticsEvents), under the package these screens import.
 */
public class StatisticsEvents extends com.jalrevo.moerfinance.common.StatisticsEvents {
}
