package com.jalrevo.moerfinance.i.channel;

/**
 * Channel changes are reported by id, and selections by list position.
 */
public interface ChannelCallback {
    void onChannelChanged(String channelId);

    void onChannelSelected(int position);
}
