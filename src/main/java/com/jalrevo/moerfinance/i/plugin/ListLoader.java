package com.jalrevo.moerfinance.i.plugin;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.v.PluginInfo;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.List;

/**
 * Fetches the plugin list asynchronously and parses a fetched response synchronously.
 */
public interface ListLoader {

    List<PluginInfo> parsePluginList(String data) throws MoerException;

    void fetchPluginList(HttpCallback callback);
}
