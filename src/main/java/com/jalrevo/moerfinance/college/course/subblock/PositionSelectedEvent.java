/*
 * Carries a lesson index that CourseTopBar, subscribed on the main thread, switches its player to.
 */
package com.jalrevo.moerfinance.college.course.subblock;

public class PositionSelectedEvent {

    private int index;

    public PositionSelectedEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
