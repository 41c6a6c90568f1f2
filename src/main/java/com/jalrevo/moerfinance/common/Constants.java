/*
 * Holds one shared string constant, hashKey, for other classes to read.
 */
package com.jalrevo.moerfinance.common;

public class Constants {

    public final static String hashKey = "YOUR_HASH_KEY";

}
