/*
 * String constants for advertisement codes; each constant's value matches its name's suffix, for
 * example CODE_ONE is "1".
 */
package com.jalrevo.moerfinance.core.advert;

public class AdCodes {

    public static final String
            CODE_D2 = "D2",
            CODE_ZX1 = "ZX1",
            CODE_B2 = "B2",
            CODE_B1 = "B1",
            CODE_GG1 = "GG1",
            CODE_C2 = "C2",
            CODE_E2 = "E2",
            CODE_A1 = "A1",
            CODE_WN = "WN",
            CODE_ONE = "1";
}
