package com.jalrevo.moerfinance.i.plugin;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.v.PluginInfo;

import java.util.List;

/**
 * Synchronous plugin list parser. Failure is signalled by MoerException.
 */
public interface ListSource {
    List<PluginInfo> parsePluginList(String data) throws MoerException;
}
