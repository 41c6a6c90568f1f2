/*
 * An immutable event whose two values are set once in the constructor and read through getters; it
 * does nothing by itself.
 */
package com.jalrevo.moerfinance.article;

/**
 * Asks the screen showing a video to turn to the given orientation (an ActivityInfo constant);
 * an ignored event leaves the orientation as it is.
 */
public class ScreenOrientationEvent {

    private final int orientation;
    private final boolean ignored;

    public ScreenOrientationEvent(int orientation, boolean ignored) {
        this.orientation = orientation;
        this.ignored = ignored;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * A receiver should check this before calling getOrientation, since an ignored event still
     * carries a value.
     */
    public boolean isIgnored() {
        return ignored;
    }
}
