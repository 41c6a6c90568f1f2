/*
 * Works out the app's distribution channel name. It first uses the value cached in the channel
 * preferences. If that is empty, it reads the channel from the installed package and caches any
 * non-empty result. It falls back to the given default when both are empty or the preference
 * access throws.
 */
package com.jalrevo.moerfinance.utils;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;

/**
 * 获取App渠道工具类
 *
 */

public class ChannelUtils {

    public static String getChannel(Context context) {
        // The fixed default is used only when neither the cache nor the package gives a channel.
        return getChannelOrDefault(context, "moer_official");
    }

    public static String getChannelOrDefault(Context context, String defaultChannel) {
        String channel = null;
        try {
            channel = PreferencesManager.getInstance().getChannelPreferences().getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = com.meituan.android.walle.WalleChannelReader.getChannel(context);
                if (!TextUtils.isEmpty(channel)) {
                    // Caching the channel here lets later calls skip reading the package. An empty
                    // result is never stored, so the next call tries the package again.
                    PreferencesManager.getInstance().getChannelPreferences().setChannel(channel);
                }
            }
            if (TextUtils.isEmpty(channel)) {
                channel = defaultChannel;
            }
        } catch (RemoteException e) {
            // A RemoteException discards any channel read so far and returns the default.
            channel = defaultChannel;
        }
        return channel;
    }

}
