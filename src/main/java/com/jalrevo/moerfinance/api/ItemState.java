package com.jalrevo.moerfinance.api;

/**
 * A subscription duration card with a card name, price, role, muted flag and package id, all
 * mutable through setters.
 */
public interface ItemState {
    String getCardName();
    void setPrice(String price);
    String getPrice();
    void setRole(String role);
    void setMuted(boolean muted);
    boolean isMuted();
    String getRole();
    void setCardName(String cardName);
    int getPackageId();
    void setPackageId(int packageId);
}
