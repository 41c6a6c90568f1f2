/*
 * An enum with exactly two constants, NETWORK and LOCAL, and no other members.
 */
package com.jalrevo.moerfinance.i.user;

public enum ParserType {
    NETWORK,
    LOCAL
}
