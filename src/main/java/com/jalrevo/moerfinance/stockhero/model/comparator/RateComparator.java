/*
 * Orders items by a rate string such as "12.5%", parsing it as a float after removing the percent
 * sign. Ascending is the default and DESCENDING reverses the order.
 */
package com.jalrevo.moerfinance.stockhero.model.comparator;

import java.util.Comparator;

/**
 * <p>
 * Description:百分比比较器
 * </p>
 */
public class RateComparator implements Comparator<RateComparator.RateComparable> {

    public static final int DESCENDING = 2;
    public static final int ASCENDING = 1;

    private final int mode;

    public RateComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(RateComparable o1, RateComparable o2) {
        int flag = 0;
        try {
            // Every "%" is removed before parsing. For example, "12.5%" minus "3%" gives 9.5, so
            // the result is 1, or -1 in descending mode.
            float deltaRate = Float.valueOf(o1.getRate().replace("%", "")) - Float.valueOf(o2.getRate().replace("%", ""));
            if (deltaRate > 0) {
                flag = 1;
            } else if (deltaRate < 0) {
                flag = -1;
            } else {
                flag = 0;
            }

            if (this.mode == DESCENDING) {
                flag = -1 * flag;
            }
        } catch (NumberFormatException e) {
            // A rate that cannot be parsed makes the pair compare as equal instead of throwing an
            // exception.
            flag = 0;
        }

        return flag;
    }

    public interface RateComparable {
        String getRate();
    }
}
