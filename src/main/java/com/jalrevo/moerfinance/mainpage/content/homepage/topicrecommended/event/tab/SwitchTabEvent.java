/*
 * A mutable holder for one target tab index, which is 0 until setIndex is called.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended.event.tab;

/**
 * Posted when the home page's topic tabs should switch to the tab at index.
 */
public class SwitchTabEvent {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
