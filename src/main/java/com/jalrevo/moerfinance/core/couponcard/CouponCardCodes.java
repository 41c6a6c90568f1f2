/*
 * Groups string codes as interface constants, which are implicitly public, static and final; they
 * are compared as strings, not numbers.
 */
package com.jalrevo.moerfinance.core.couponcard;

public interface CouponCardCodes {

    String CODE_1 = "1";
    String CODE_2 = "2";
    String CODE_0 = "0";
    String CODE_1_ALT = "1";
    String CODE_4 = "4";
    String CODE_6 = "6";
    String CODE_8 = "8";
    String CODE_9 = "9";
    String CODE_10 = "10";
    String CODE_11 = "11";
    String CODE_100 = "100";
    String CODE_222 = "222";
}
