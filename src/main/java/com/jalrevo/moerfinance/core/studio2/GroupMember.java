/*
 * Keeps one member's package id, card name, role, price and muted flag behind the ItemState
 * accessors, as plain fields with no checks.
 */
package com.jalrevo.moerfinance.core.studio2;

import com.jalrevo.moerfinance.api.ItemState;

public class GroupMember implements ItemState{
    private int packageId;
    private String cardName;
    private String role;
    /**
     * The price stays a string, so any numeric handling falls to the caller.
     */
    private String price;
    /**
     * Defaults to false until setMuted is called; packageId likewise starts at 0.
     */
    private boolean muted;

    @Override
    public int getPackageId() {
        return packageId;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public String getCardName() {
        return cardName;
    }

    @Override
    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String getRole() {
        return role;
    }

    @Override
    public void setRole(String role) {
        this.role = role;
    }
}
