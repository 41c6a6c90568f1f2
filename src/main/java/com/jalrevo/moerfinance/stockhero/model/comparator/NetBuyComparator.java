/*
 * Orders items by their float net-buy value, ascending by default or reversed when built with
 * DESCENDING.
 */
package com.jalrevo.moerfinance.stockhero.model.comparator;

import java.util.Comparator;

/**
 * Description:金额比
 *
 */
public class NetBuyComparator implements Comparator<NetBuyComparator.NetBuyComparable> {
    /**
     * Any mode other than DESCENDING, including ASCENDING or an unknown value, sorts in ascending
     * order.
     */
    public static final int DESCENDING = 2;
    public static final int ASCENDING = 1;

    private final int mode;


    public NetBuyComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(NetBuyComparator.NetBuyComparable o1, NetBuyComparator.NetBuyComparable o2) {
        int flag;

        // Only the sign of the difference is used, so 3.5 vs 1.2 gives 1, and -1 in descending
        // mode. A NaN value makes both tests false and compares as equal.
        if ((o1.getNetBuy() - o2.getNetBuy()) > 0) {
            flag = 1;
        } else if ((o1.getNetBuy() - o2.getNetBuy()) < 0) {
            flag = -1;
        } else {
            flag = 0;
        }

        if (this.mode == DESCENDING) {
            flag = -1 * flag;
        }

        return flag;
    }

    public interface NetBuyComparable {
        float getNetBuy();
    }
}
