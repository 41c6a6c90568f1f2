/*
 * Holds a Gson-parsed list of price points and works out the highest and lowest price on request.
 * maxPrice and minPrice are transient, so parsing leaves them at 0. calculateMaxAndMinPrice must
 * be called before the getters mean anything. KLineHolder2 reads them for its price range text.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The price points of a commodity's chart, with the highest and lowest price worked out from them.
 */
public class PointData {

    @SerializedName("pointDataList")
    private List<PointDataBean> pointDataList;

    /**
     * Transient, so Gson skips these fields; only calculateMaxAndMinPrice sets them.
     */
    private transient float maxPrice;
    private transient float minPrice;

    public List<PointDataBean> getPointDataList() {
        return pointDataList;
    }

    public void setPointDataList(List<PointDataBean> pointDataList) {
        this.pointDataList = pointDataList;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    /**
     * Scans the points once; points without a price are skipped. With no priced point both stay 0.
     */
    public void calculateMaxAndMinPrice() {
        // Reset before the null check, so a missing list gives 0 and 0 rather than the values from
        // an earlier call.
        maxPrice = 0;
        minPrice = 0;
        // Seeding from the first priced point, not from 0, keeps the minimum right for
        // all-positive prices. For example, the prices "3.2", "", "4.1" and "2.9" skip the blank
        // and give a max of 4.1 and a min of 2.9. Starting from 0 would have left the min at 0.
        boolean first = true;
        if (pointDataList == null) {
            return;
        }
        for (PointDataBean point : pointDataList) {
            if (point == null || point.getPrice() == null || point.getPrice().isEmpty()) {
                continue;
            }
            // A price that is not a number makes parseFloat throw NumberFormatException, and the
            // method ends there.
            float price = Float.parseFloat(point.getPrice());
            if (first) {
                maxPrice = price;
                minPrice = price;
                first = false;
            } else {
                maxPrice = Math.max(maxPrice, price);
                minPrice = Math.min(minPrice, price);
            }
        }
    }
}
