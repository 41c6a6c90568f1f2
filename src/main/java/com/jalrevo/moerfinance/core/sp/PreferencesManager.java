/*
 * Holds one set of preference stores per process behind a lazily built singleton. attach creates
 * every store from a Context and must run before any getter, because until then each getter
 * returns null. The update methods later swap five of those stores for others, and every getter
 * returns whatever was stored last. The fields are plain references shared by all callers, so a
 * store replaced through update is what every later getter call sees. The user-status store is
 * never created by attach and stays null until setUserStatusPreference is called.
 */
package com.jalrevo.moerfinance.core.sp;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.impl.AdvertisementPreferences;
import com.jalrevo.moerfinance.core.sp.impl.AdvertisementSplashPreferences;
import com.jalrevo.moerfinance.core.sp.impl.AdvertisementSplashTimePreferences;
import com.jalrevo.moerfinance.core.sp.impl.ChannelPreferences;
import com.jalrevo.moerfinance.core.sp.impl.DeviceTokenPreferences;
import com.jalrevo.moerfinance.core.sp.impl.GlobalPreferences;
import com.jalrevo.moerfinance.core.sp.impl.HomePageDialogAdPreferences;
import com.jalrevo.moerfinance.core.sp.impl.NewUserGuidancePreferences;
import com.jalrevo.moerfinance.core.sp.impl.NotificationPreferences;
import com.jalrevo.moerfinance.core.sp.impl.ServerPreferences;
import com.jalrevo.moerfinance.core.sp.impl.StudioDescShowStatePreferences;
import com.jalrevo.moerfinance.core.sp.impl.SearchPreferences;
import com.jalrevo.moerfinance.core.sp.impl.UpdatePreferences;
import com.jalrevo.moerfinance.core.sp.impl.UserPreferences;
import com.jalrevo.moerfinance.core.sp.impl.VersionPreferences;
import com.jalrevo.moerfinance.i.preferences.AdvertisementSplashTimeStore;
import com.jalrevo.moerfinance.i.preferences.GlobalStore;
import com.jalrevo.moerfinance.i.preferences.GuidanceSettings;
import com.jalrevo.moerfinance.i.preferences.HomePageDialogAdStore;
import com.jalrevo.moerfinance.preferences.BooleanPreference;
import com.jalrevo.moerfinance.preferences.CacheStore;
import com.jalrevo.moerfinance.preferences.ConfigInfo;
import com.jalrevo.moerfinance.preferences.ConfigStore;
import com.jalrevo.moerfinance.preferences.LoginPreferences;
import com.jalrevo.moerfinance.preferences.MigrationManager;
import com.jalrevo.moerfinance.preferences.NotificationSettings;
import com.jalrevo.moerfinance.preferences.NumberStore;
import com.jalrevo.moerfinance.preferences.PreferenceStore;
import com.jalrevo.moerfinance.preferences.SearchHistory;

/**
 * Hands out the app's preference stores. {@link #attach(Context)} opens them; a store that a
 * client process hands over through {@link #update} replaces the local one. Each store keeps its
 * values in its own SharedPreferences file, so they outlive the process.
 */
public class PreferencesManager {

    /**
     * Volatile so that the unlocked first check in getInstance never sees a reference to a
     * half-built manager under double-checked locking.
     */
    private static volatile PreferencesManager instance;

    /**
     * Server, version and user stores are typed by the interfaces in the preferences package, so
     * update can put in any implementation; attach fills them with the same-named classes from the
     * impl package.
     */
    private com.jalrevo.moerfinance.preferences.ServerPreferences serverPreferences;
    private com.jalrevo.moerfinance.preferences.VersionPreferences versionPreferences;
    private com.jalrevo.moerfinance.preferences.UserPreferences userPreferences;
    private ConfigStore configStore;
    private ConfigInfo configInfo;
    private NotificationSettings notificationSettings;
    private NumberStore numberStore;
    /**
     * Not set by attach; stays null until setUserStatusPreference runs, and
     * getUserStatusPreference returns it as is.
     */
    private BooleanPreference userStatus;
    private LoginPreferences advertisementSplash;
    private PreferenceStore advertisement;
    private GuidanceSettings guidanceSettings;
    private GlobalStore globalStore;
    private HomePageDialogAdStore homePageDialogAdStore;
    private CacheStore updateStore;
    private AdvertisementSplashTimeStore splashTimeStore;
    private SearchHistory searchHistory;
    /**
     * Filled by attach with the impl package's LoginPreferences, a different class from the
     * LoginPreferences type that advertisementSplash is declared with.
     */
    private MigrationManager migrator;

    private PreferencesManager() {
    }

    /**
     * The outer null check avoids locking on every call, and the inner one stops two threads that
     * both saw null from building two managers.
     */
    public static PreferencesManager getInstance() {
        if (instance == null) {
            synchronized (PreferencesManager.class) {
                if (instance == null) {
                    instance = new PreferencesManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two concurrent attach calls do not interleave. Calling it again replaces
     * every store, including any handed in through update, with fresh ones for the given context,
     * and then attaches AppPreferences with the same context.
     */
    public synchronized void attach(Context context) {
        serverPreferences = new ServerPreferences(context);
        versionPreferences = new VersionPreferences(context);
        userPreferences = new UserPreferences(context);
        configStore = new ChannelPreferences(context);
        configInfo = new DeviceTokenPreferences(context);
        notificationSettings = new NotificationPreferences(context);
        numberStore = new StudioDescShowStatePreferences(context);
        advertisementSplash = new AdvertisementSplashPreferences(context);
        advertisement = new AdvertisementPreferences(context);
        guidanceSettings = new NewUserGuidancePreferences(context);
        globalStore = new GlobalPreferences(context);
        homePageDialogAdStore = new HomePageDialogAdPreferences(context);
        updateStore = new UpdatePreferences(context);
        splashTimeStore = new AdvertisementSplashTimePreferences(context);
        searchHistory = new SearchPreferences(context);
        migrator = new com.jalrevo.moerfinance.core.sp.impl.LoginPreferences(context);
        AppPreferences.getInstance().attach(context);
    }

    /**
     * The user's own store: its file name holds the user id, so it is registered once a user is
     * known.
     */
    public void setUserStatusPreference(BooleanPreference listener) {
        userStatus = listener;
    }

    /**
     * Replaces the user store for all later getUserPreferences calls and drops the old one; a
     * later attach overwrites it again. The other update overloads work the same way for their own
     * store.
     */
    public void update(com.jalrevo.moerfinance.preferences.UserPreferences preferences) {
        userPreferences = preferences;
    }

    public void update(com.jalrevo.moerfinance.preferences.ServerPreferences preferences) {
        serverPreferences = preferences;
    }

    public void update(com.jalrevo.moerfinance.preferences.VersionPreferences preferences) {
        versionPreferences = preferences;
    }

    /**
     * ConfigStore is the channel store's type: getChannelPreferences returns what is passed here.
     */
    public void update(ConfigStore store) {
        configStore = store;
    }

    /**
     * ConfigInfo is the device-token store's type, read back by getDeviceTokenPreferences.
     */
    public void update(ConfigInfo info) {
        configInfo = info;
    }

    public com.jalrevo.moerfinance.preferences.ServerPreferences getServerPreferences() {
        return serverPreferences;
    }

    public com.jalrevo.moerfinance.preferences.VersionPreferences getVersionPreferences() {
        return versionPreferences;
    }

    public com.jalrevo.moerfinance.preferences.UserPreferences getUserPreferences() {
        return userPreferences;
    }

    public ConfigStore getChannelPreferences() {
        return configStore;
    }

    public ConfigInfo getDeviceTokenPreferences() {
        return configInfo;
    }

    public NotificationSettings getNotificationPreferences() {
        return notificationSettings;
    }

    public NumberStore getStudioDescShowStatePreferences() {
        return numberStore;
    }

    public BooleanPreference getUserStatusPreference() {
        return userStatus;
    }

    public LoginPreferences getAdvertisementSplashPreferences() {
        return advertisementSplash;
    }

    public PreferenceStore getAdvertisementPreferences() {
        return advertisement;
    }

    public GuidanceSettings getNewUserGuidancePreferences() {
        return guidanceSettings;
    }

    public GlobalStore getGlobalPreferences() {
        return globalStore;
    }

    public HomePageDialogAdStore getHomePageDialogAdPreferences() {
        return homePageDialogAdStore;
    }

    public CacheStore getUpdatePreferences() {
        return updateStore;
    }

    public AdvertisementSplashTimeStore getAdvertisementSplashTimePreferences() {
        return splashTimeStore;
    }

    /**
     * Returns the impl LoginPreferences created in attach, seen here only through its
     * MigrationManager type.
     */
    public MigrationManager getMigrator() {
        return migrator;
    }

    /** The searches typed so far. */
    public SearchHistory getSearchPreferences() {
        return searchHistory;
    }
}
