package com.jalrevo.moerfinance.i.plugin;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Fetches the plugin list and hands the reply to the callback.
 */
public interface ListListener {
    void fetchPluginList(HttpCallback callback);
}
