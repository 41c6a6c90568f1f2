package com.jalrevo.moerfinance.framework;

import com.jalrevo.moerfinance.i.widget.SizeProvider;

/**
 * Task description: getWidth returns the task id and getHeight returns the delay in milliseconds.
 */
public class TimedMessage implements SizeProvider {

    private final int what;
    private final int delay;

    public TimedMessage(int what, int delay) {
        this.what = what;
        this.delay = delay;
    }

    @Override
    public int getWidth() {
        return what;
    }

    @Override
    public int getHeight() {
        return delay;
    }
}
