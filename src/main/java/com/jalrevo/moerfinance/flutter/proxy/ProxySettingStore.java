/*
 * Storage contract the proxy screen uses to list, save, overwrite wholesale and remove proxy
 * entries, and to get the one in effect.
 */
package com.jalrevo.moerfinance.flutter.proxy;

import com.jalrevo.moerfinance.flutter.proxy.model.ProxyConfig;

import java.util.List;

public interface ProxySettingStore {

    boolean saveProxy(ProxyConfig proxyConfig);

    boolean saveRawProxies(String s);

    boolean removeProxy(String host);

    List<ProxyConfig> getAllProxies();

    ProxyConfig getCurrentProxy();
}
