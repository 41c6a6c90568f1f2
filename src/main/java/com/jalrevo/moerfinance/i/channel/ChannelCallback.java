package com.jalrevo.moerfinance.i.channel;

/**
 * A failed share reports its message, and a finished one its channel (0 after a cancel).
 */
public interface ChannelCallback {
    void onShareFailed(String message);

    void onShareDone(int channel);
}
