/*
 * Supplies the base URLs the network layer builds requests on. Each getter except getStaticUrl
 * asks the shared ServerPreferences store for the current value. It falls back to an in-memory
 * default only when the store throws RemoteException. When the class loads, loadUrls copies the
 * seven stored values into those defaults if all are present. Otherwise resetUrls picks a host set
 * from AppFlags, and saveUrls writes every default back to the store and commits, so later getter
 * calls return the chosen set.
 */
package com.jalrevo.moerfinance.core.network;

import android.os.RemoteException;

import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.preferences.ServerPreferences;

public class ApiUrls {

    public static final String testHost = "https://test9.staging.example";
    public static final String wwwHost = "https://www.app.example";
    public static final String liveHost = "https://live.partner.example";
    public static final String paymentTestHost = "https://payment.staging.example";
    public static final String payHost = "https://pay.app.example";
    public static final String imHost = "https://im.app.example";
    public static final String staticHost = "http://static.app.example";

    public static final String appPath = "/api/app/";
    public static final String groupPath = "/v1/group/api/";
    public static final String feedPath = "/v1/feed/api/";

    /**
     * Fallbacks returned when the store throws, and the values saveUrls persists; loadUrls and
     * resetUrls overwrite them.
     */
    private static String defaultHost = wwwHost;
    private static String defaultApiUrl = defaultHost + appPath;
    private static String defaultLiveHost = wwwHost;
    private static String defaultGroupUrl = defaultLiveHost + groupPath;
    private static String defaultPayHost = payHost;
    private static String defaultPayApiUrl = payHost + appPath;
    private static String defaultFeedUrl = defaultHost + feedPath;
    private static String defaultImUrl = imHost + "/";

    private static ServerPreferences settings;

    /**
     * Reads the store on every call rather than caching, so a value saved after class load shows
     * up on the next call.
     */
    public static String getApiUrl() {
        try {
            return settings.getServerAddress();
        } catch (RemoteException e) {
            return defaultApiUrl;
        }
    }

    public static String getHost() {
        try {
            return settings.getServerHost();
        } catch (RemoteException e) {
            return defaultHost;
        }
    }

    public static String getGroupUrl() {
        try {
            return settings.getStudioAddress();
        } catch (RemoteException e) {
            return defaultGroupUrl;
        }
    }

    public static String getPayHost() {
        try {
            return settings.getPayHost();
        } catch (RemoteException e) {
            return defaultPayHost;
        }
    }

    public static String getPayApiUrl() {
        try {
            return settings.getPayAddress();
        } catch (RemoteException e) {
            return defaultPayApiUrl;
        }
    }

    public static String getFeedUrl() {
        try {
            return settings.getFeedAddress();
        } catch (RemoteException e) {
            return defaultFeedUrl;
        }
    }

    public static String getImUrl() {
        try {
            return settings.getImAddress();
        } catch (RemoteException e) {
            return defaultImUrl;
        }
    }

    /**
     * Fixed value that ignores both the store and AppFlags, so it is the same in every build.
     */
    public static String getStaticUrl() {
        return staticHost + "/";
    }

    static {
        // Java runs the field initializers above first, in textual order, so loadUrls and any
        // resetUrls fallback start from the production defaults.
        settings = PreferencesManager.getInstance().getServerPreferences();
        loadUrls();
    }

    public static void resetUrls() {
        // Only debug builds may switch servers; a release build always lands on the production
        // set, whatever useTestServer or useCustomServer hold.
        if (AppFlags.debug) {
            if (AppFlags.useTestServer) {
                defaultHost = testHost;
                defaultApiUrl = defaultHost + appPath;
                defaultLiveHost = liveHost;
                defaultGroupUrl = defaultLiveHost + groupPath;
                defaultPayHost = paymentTestHost;
                defaultPayApiUrl = paymentTestHost + appPath;
            } else if (AppFlags.useCustomServer) {
                // customHost is joined directly with the paths, so a host ending in '/' would give
                // a doubled slash, as in host/ + /api/app/.
                defaultHost = AppFlags.customHost;
                defaultApiUrl = defaultHost + appPath;
                defaultGroupUrl = defaultHost + groupPath;
                defaultPayHost = paymentTestHost;
            } else {
                defaultHost = wwwHost;
                defaultApiUrl = defaultHost + appPath;
                defaultLiveHost = wwwHost;
                defaultGroupUrl = defaultLiveHost + groupPath;
                defaultPayHost = payHost;
                defaultPayApiUrl = payHost + appPath;
            }
        } else {
            defaultHost = wwwHost;
            defaultApiUrl = defaultHost + appPath;
            defaultLiveHost = wwwHost;
            defaultGroupUrl = defaultLiveHost + groupPath;
            defaultPayHost = payHost;
            defaultPayApiUrl = payHost + appPath;
        }
        // Persists the chosen set at once, so the getters, which read the store, return it rather
        // than older stored values.
        saveUrls();
    }

    public static void loadUrls() {
        // The store the preferences hand out now: a client process may have handed over its own.
        settings = PreferencesManager.getInstance().getServerPreferences();
        try {
            // All seven stored values must be non-null to be used; a single missing one makes
            // resetUrls rebuild the whole set instead of mixing stored and default entries.
            if (settings.getServerAddress() != null && settings.getServerHost() != null && settings.getStudioHost() != null && settings.getStudioAddress() != null && settings.getPayHost() != null && settings.getPayAddress() != null && settings.getImAddress() != null) {
                defaultHost = settings.getServerHost();
                defaultApiUrl = settings.getServerAddress();
                defaultLiveHost = settings.getStudioHost();
                defaultGroupUrl = settings.getStudioAddress();
                defaultPayHost = settings.getPayHost();
                defaultPayApiUrl = settings.getPayAddress();
                defaultImUrl = settings.getImAddress();
            } else {
                resetUrls();
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Writes every default, including the feed and IM URLs, then commits once; a RemoteException
     * from any setter skips the remaining setters and the commit.
     */
    private static void saveUrls() {
        try {
            settings.setServerHost(defaultHost);
            settings.setServerAddress(defaultApiUrl);
            settings.setStudioHost(defaultLiveHost);
            settings.setStudioAddress(defaultGroupUrl);
            settings.setPayHost(defaultPayHost);
            settings.setPayAddress(defaultPayApiUrl);
            settings.setFeedAddress(defaultFeedUrl);
            settings.setImAddress(defaultImUrl);
            settings.commit();
        } catch (RemoteException e) {
        }
    }
}
