package com.jalrevo.moerfinance.i.plugin;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.v.PluginInfo;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.List;

/**
 * Loads a plugin list synchronously and can also hold a callback for asynchronous results.
 */
public interface ListLoader {

    List<PluginInfo> loadList(String url) throws MoerException;

    /**
     * Sets the callback that later asynchronous results are delivered to.
     */
    void setListener(HttpCallback newsListener);
}
