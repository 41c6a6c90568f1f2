package com.jalrevo.moerfinance.core.studio2;

import com.jalrevo.moerfinance.api.ItemState;

/**
 * GroupMember maps its fields onto ItemState accessors.
 */
public class GroupMember implements ItemState{
    private int packageId;
    private String cardName;
    private String role;
    private String price;
    private boolean muted;

    /**
     * The position is the package id.
     */
    @Override
    public int getPosition() {
        return packageId;
    }

    /**
     * Checked means muted.
     */
    @Override
    public boolean isChecked() {
        return muted;
    }

    @Override
    public void setPosition(int packageId) {
        this.packageId = packageId;
    }

    @Override
    public void setChecked(boolean muted) {
        this.muted = muted;
    }

    /**
     * The code is the card name, which is set through setDate.
     */
    @Override
    public String getCode() {
        return cardName;
    }

    @Override
    public void setDate(String cardName) {
        this.cardName = cardName;
    }

    /**
     * The name is the price, which is set through setCode.
     */
    @Override
    public String getName() {
        return price;
    }

    @Override
    public void setCode(String price) {
        this.price = price;
    }

    /**
     * The date is the role, which is set through setName.
     */
    @Override
    public String getDate() {
        return role;
    }

    @Override
    public void setName(String role) {
        this.role = role;
    }
}
