/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.jalrevo.moerfinance.research.monitoring.message;

public class LatestMessageStub {
}
