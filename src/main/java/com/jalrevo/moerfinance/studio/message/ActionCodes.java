/*
 * String constants "4" through "7" used as action codes; the class holds nothing else.
 */
package com.jalrevo.moerfinance.studio.message;

public class ActionCodes {

    public static final String CODE_4 = "4";
    public static final String CODE_5 = "5";
    public static final String CODE_6 = "6";
    public static final String CODE_7 = "7";

}
