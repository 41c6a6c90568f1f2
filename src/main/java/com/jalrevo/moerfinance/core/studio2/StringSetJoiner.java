/*
 * Joins string ids into one comma-separated string, in the set's iteration order.
 */
package com.jalrevo.moerfinance.core.studio2;

import java.util.Set;

public class StringSetJoiner {
    public static String joinWithComma(Set <String> ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            builder.append(",").append(id);
        }
        // Drops the leading comma: {a, b} builds ",a,b" and returns "a,b".
        return builder.substring(1);
    }
}
