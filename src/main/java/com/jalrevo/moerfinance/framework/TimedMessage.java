package com.jalrevo.moerfinance.framework;

import com.jalrevo.moerfinance.i.widget.SizeProvider;

/**
 * Task description: a task id and its delay in milliseconds.
 */
public class TimedMessage implements SizeProvider {

    private final int what;
    private final int delay;

    public TimedMessage(int what, int delay) {
        this.what = what;
        this.delay = delay;
    }

    @Override
    public int getTaskId() {
        return what;
    }

    @Override
    public int getDelay() {
        return delay;
    }
}
