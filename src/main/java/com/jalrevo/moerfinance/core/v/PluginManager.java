/*
 * Single shared entry point that hands plugin-list fetching to a PluginMessageFetcher and parsing
 * of the returned text to a PluginParser. Callers get it through getInstance, fetch the raw
 * response, and can then pass that text to parsePluginList.
 */
package com.jalrevo.moerfinance.core.v;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.plugin.ListListener;
import com.jalrevo.moerfinance.i.plugin.ListLoader;
import com.jalrevo.moerfinance.i.plugin.ListSource;

import java.util.List;

public class PluginManager implements ListLoader {

    private ListSource parser = new PluginParser();
    private ListListener fetcher = new PluginMessageFetcher();

    private static volatile PluginManager instance;

    private PluginManager() {
    }

    /**
     * Double-checked locking: the volatile field makes an instance written inside the lock visible
     * to threads reading it outside, so only one instance is created.
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void fetchPluginList(HttpCallback callback) {
        fetcher.fetchPluginList(callback);
    }

    @Override
    public List<PluginInfo> parsePluginList(String data) throws MoerException {
        return parser.parsePluginList(data);
    }
}
