/*
 * Carries a single int position; the field and its accessors keep the spelling positon.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity;

/**
 * Posted on the event bus when a stock center item expands, with the item's position.
 */
public class ScrollPositionEvent {

    private int positon;

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }
}
