/*
 * Provides null-tolerant equality, where two nulls count as equal. It also builds a hash over any
 * number of values: start at 1, then for each element multiply by 31 and add its hash, or 0 for
 * null.
 */
package com.jalrevo.moerfinance.core.utils;

public class ObjectUtil {
    public static boolean equalsSafe(Object obj1, Object obj2) {

        if(obj1 == null) {
            return obj2 == null;
        }
        return obj1.equals(obj2);
    }

    public static int computeHashCode(Object... object) {

        if(object == null) {
            return 0;
        }

        int result = 1;
        for (Object element:object) {
            result = 31 * result +
                    (element == null ? 0:element.hashCode());
        }
        return result;
    }
}
