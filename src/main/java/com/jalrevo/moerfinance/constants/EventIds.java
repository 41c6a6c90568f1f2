package com.jalrevo.moerfinance.constants;

/**
 * The screens' statistics events (common.EventIds), under the package these screens import.
 */
public class EventIds extends com.jalrevo.moerfinance.common.EventIds {
}
