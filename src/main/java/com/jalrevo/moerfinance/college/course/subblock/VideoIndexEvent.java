/*
 * Carries the lesson index that CourseTopBar posts each time its next-lesson button is pressed.
 */
package com.jalrevo.moerfinance.college.course.subblock;

public class VideoIndexEvent {

    private int index;

    public VideoIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
