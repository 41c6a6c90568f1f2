/*
 * Records whether a packet has been paid for and how many days remain, decoded by Gson from the
 * keys hasPacketPay and days.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

public class PacketRemainDayInfo {

    @SerializedName("hasPacketPay")
    private String hasPacketPay;
    /**
     * Stored as an int from the days key; when the key is absent it keeps the default 0.
     */
    @SerializedName("days")
    private int remainDays;

    private static final String HAS_PURCHASE = "1";
    private static final String NOT_TO_PURCHASE = "0";

    public String getHasPacketPay() {
        return hasPacketPay;
    }

    public void setHasPacketPay(String hasPacketPay) {
        this.hasPacketPay = hasPacketPay;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    /**
     * True only when hasPacketPay is exactly "1"; calling equals on the constant means a null flag
     * returns false instead of throwing, and so do "0" and any other value.
     */
    public boolean isPurchase(){
        return HAS_PURCHASE.equals(hasPacketPay);
    }
}
