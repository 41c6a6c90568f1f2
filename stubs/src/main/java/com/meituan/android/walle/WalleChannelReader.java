package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for the channel reader (not served by any registry), which reads the channel written
 * into the installed package. This build writes no channel into the package, so there is none to
 * read: it answers null and the caller falls back to its default channel.
 */
public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
