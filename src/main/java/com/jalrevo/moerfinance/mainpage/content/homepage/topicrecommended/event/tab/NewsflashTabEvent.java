/*
 * A mutable event carrying a tab index and an active flag. They start as 0 and false until the
 * setters are called.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended.event.tab;

/**
 * Posted when the news flash tab (at index) becomes active or stops being active.
 */
public class NewsflashTabEvent {
    private int index;
    private boolean active;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
