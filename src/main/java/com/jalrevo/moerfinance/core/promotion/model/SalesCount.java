/*
 * Mutable holder pairing a quantity with a limit; both start at 0, and no setter checks their sign
 * or how they relate.
 */
package com.jalrevo.moerfinance.core.promotion.model;

public class SalesCount {

    private int quantity;

    private int limit;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
