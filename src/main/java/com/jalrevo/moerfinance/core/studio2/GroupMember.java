package com.jalrevo.moerfinance.core.studio2;

import com.jalrevo.moerfinance.api.ItemState;

/**
 * GroupMember maps its fields onto ItemState accessors.
 */
public class GroupMember implements ItemState{
    private int id;
    private String name;
    private String role;
    private String portrait;
    private boolean muted;

    /**
     * The position is the member id.
     */
    @Override
    public int getPosition() {
        return id;
    }

    /**
     * Checked means muted.
     */
    @Override
    public boolean isChecked() {
        return muted;
    }

    @Override
    public void setPosition(int id) {
        this.id = id;
    }

    @Override
    public void setChecked(boolean muted) {
        this.muted = muted;
    }

    /**
     * The code is the name, which is set through setDate.
     */
    @Override
    public String getCode() {
        return name;
    }

    @Override
    public void setDate(String name) {
        this.name = name;
    }

    /**
     * The name is the portrait, which is set through setCode.
     */
    @Override
    public String getName() {
        return portrait;
    }

    @Override
    public void setCode(String portrait) {
        this.portrait = portrait;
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
