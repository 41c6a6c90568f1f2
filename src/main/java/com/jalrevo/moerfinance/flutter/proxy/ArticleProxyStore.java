/*
 * Keeps a most-recent-first history of at most five proxy entries as one JSON string in its own
 * preferences. saveProxy and removeProxy each read the whole list through getAllProxies, change it
 * and write it back through saveRawProxies, returning the commit result. getCurrentProxy treats
 * the head of the list as the active proxy and otherwise asks the platform's default ProxySelector
 * for one.
 */
package com.jalrevo.moerfinance.flutter.proxy;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.flutter.proxy.model.ProxyConfig;
import com.jalrevo.moerfinance.utils.GsonUtils;

import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ArticleProxyStore extends BasePreferences implements ProxySettingStore {


    public ArticleProxyStore(Context context) {
        super(context);
    }

    @Override
    public String getPreferenceName() {
        return PREFS_NAME;
    }

    @Override
    public List<ProxyConfig> getAllProxies() {
        // The TypeToken carries the generic element type so Gson builds ProxyConfig objects for
        // the list.
        Type proxyListType = new TypeToken<List<ProxyConfig>>() {
        }.getType();
        List<ProxyConfig> list = GsonUtils.fromJsonList(getPreferences().getString(KEY_PROXY_SETTING, ""), proxyListType);
        return list;
    }

    @Override
    public boolean saveProxy(ProxyConfig proxyConfig) {
        // An empty or null host is rejected before storage is read, so this method never writes
        // such an entry.
        if (TextViewUtils.isEmptyOrNull(proxyConfig.getHost())) {
            return false;
        }
        List<ProxyConfig> allProxies = getAllProxies();
        // Removal goes through ProxyConfig.equals, so an older entry with the same host and port
        // is dropped whatever its enabled flag, and the new one takes its place at the front.
        allProxies.remove(proxyConfig);
        List<ProxyConfig> newList = new ArrayList<>();
        newList.add(proxyConfig);
        newList.addAll(allProxies);
        // With five stored entries A..E, saving a new F gives F,A,B,C,D,E; clearing the sublist
        // from index 5 drops E.
        if (newList.size() > MAX_HISTORY) {
            newList.subList(MAX_HISTORY, newList.size()).clear();
        }
        return saveRawProxies(GsonUtils.toJson(newList));
    }

    @Override
    public boolean saveRawProxies(String s) {
        getPreferences().putString(KEY_PROXY_SETTING, s);
        return getPreferences().commit();
    }

    @Override
    public boolean removeProxy(String host) {
        // Matches by host only, so when several entries share a host with different ports only the
        // first, most recent one goes; returns false when none matches.
        ProxyConfig config = null;
        List<ProxyConfig> allProxies = getAllProxies();
        for (ProxyConfig next : allProxies) {
            if (next.getHost().equals(host)) {
                config = next;
                break;
            }
        }
        if (config != null) {
            allProxies.remove(config);
            return saveRawProxies(GsonUtils.toJson(allProxies));
        }
        return false;
    }

    /**
     * Asks the default ProxySelector which proxy it would use for a fixed https address and takes
     * its first answer. An entry is built only for a non-empty host and a non-zero port, with the
     * port as its decimal string and enabled set. Any exception, such as a direct connection with
     * no address, yields null.
     */
    private ProxyConfig findSystemProxy() {
        ProxyConfig config = null;
        try {
            ProxySelector defaultProxySelector = ProxySelector.getDefault();
            List<Proxy> select = defaultProxySelector.select(URI.create("https://www.proxy-check.example"));
            Proxy b = select.get(0);
            InetSocketAddress address = (InetSocketAddress) b.address();
            String host = address.getHostString();
            int port = address.getPort();

            if (!TextViewUtils.isEmptyOrNull(host) && port != 0) {
                ProxyConfig proxyConfig = new ProxyConfig();
                proxyConfig.setHost(host);
                proxyConfig.setPort(port + "");
                proxyConfig.setEnabled(true);
                config = proxyConfig;
            }
        } catch (Exception e) {
            return null;
        }
        return config;
    }

    @Override
    public ProxyConfig getCurrentProxy() {
        // Saved history wins over the system setting; only an empty or null history falls back to
        // findSystemProxy.
        return getAllProxies() != null && getAllProxies().size() > 0 ? getAllProxies().get(0) : findSystemProxy();
    }

    private static final int MAX_HISTORY = 5;

    private static final String PREFS_NAME = "ArticleProxySettingPreferences";
    private static final String KEY_PROXY_SETTING = "key_proxy_setting";

}
