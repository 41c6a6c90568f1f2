/*
 * A mutable event that carries a tab index; PreferenceStockTopView selects that tab when it
 * receives one.
 */
package com.jalrevo.moerfinance.mainpage.top;

public class TabSelectedEvent {
    private int index;

    public TabSelectedEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
