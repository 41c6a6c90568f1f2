/*
 * Writes every server host and address into ServerPreferences from one base URL. It commits them
 * and then has ApiUrls reload, so that requests made afterwards go to that URL.
 */
package com.jalrevo.moerfinance.testing;

import android.content.Context;

import com.jalrevo.moerfinance.core.network.ApiUrls;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.sp.impl.ServerPreferences;

/**
 * Points the app's server setting (its ServerPreferences, as a debug build's server choice does)
 * at a base URL such as the backend stand-in's, and has the network layer read it again.
 */
public final class ServerSetting {

    private ServerSetting() {
    }

    public static void pointAt(Context context, String url) {
        // as the app's start does: the stores of this context
        PreferencesManager.getInstance().attach(context);
        // All hosts take the bare URL. Each address appends the path that ApiUrls holds for that
        // service.
        ServerPreferences server = new ServerPreferences(context);
        server.setServerHost(url);
        server.setServerAddress(url + ApiUrls.appPath);
        server.setStudioHost(url);
        server.setStudioAddress(url + ApiUrls.groupPath);
        server.setPayHost(url);
        server.setPayAddress(url + ApiUrls.appPath);
        server.setFeedAddress(url + ApiUrls.feedPath);
        server.setImAddress(url + "/");
        // The values must be committed before loadUrls reads them again, or the network layer
        // keeps the old addresses.
        server.commit();
        ApiUrls.loadUrls();
    }
}
