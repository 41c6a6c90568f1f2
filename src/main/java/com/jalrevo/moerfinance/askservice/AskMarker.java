/*
 * An empty marker interface: it declares no methods, so implementing it only adds a type.
 */
package com.jalrevo.moerfinance.askservice;

public interface AskMarker {
}
