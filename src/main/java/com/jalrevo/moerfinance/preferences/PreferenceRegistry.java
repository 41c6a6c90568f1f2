/*
 * Declares a registry contract over an Android Context, with attach and reset for its lifecycle.
 * It registers objects of twenty-six store and manager types through overloads of
 * registerListener. For each of those types it exposes one getter that returns that type.
 */
package com.jalrevo.moerfinance.preferences;

import android.content.Context;

public interface PreferenceRegistry {

    void attach(Context context);

    void reset();

    /**
     * Overloads are chosen at compile time from the argument's static type, so passing an object
     * that implements two of these types needs a cast to pick the intended overload.
     */
    void registerListener(PreferenceStore listener);
    void registerListener(CacheStore listener);
    void registerListener(UserPreferences listener);
    void registerListener(BooleanPreference listener);
    void registerListener(UserPreferences2 listener);
    void registerListener(LoginPreferences listener);
    void registerListener(ConfigInfo listener);
    void registerListener(SettingsPreferences listener);
    void registerListener(ConfigPreferences listener);
    void registerListener(ConfigStore listener);
    void registerListener(VersionPreferences listener);
    void registerListener(SessionManager listener);
    void registerListener(CipherManager listener);
    void registerListener(EditorManager listener);
    void registerListener(AnalyticsManager listener);
    void registerListener(MigrationManager listener);
    void registerListener(CacheManager listener);
    void registerListener(NotificationSettings listener);
    void registerListener(PreferenceStore2 listener);
    void registerListener(SearchHistory listener);
    void registerListener(ServerPreferences listener);
    void registerListener(SettingsStore2 listener);
    void registerListener(CredentialStore listener);
    void registerListener(NumberStore listener);
    void registerListener(FlagStore listener);
    void registerListener(SessionStore listener);

    /**
     * Getter names do not follow the returned types, so match a getter to its store by return
     * type; for example getSettings returns NumberStore and getCache returns SearchHistory.
     */
    NumberStore getSettings();
    ConfigPreferences getConfig();
    SettingsStore2 getState();
    SessionManager getSession();
    CacheStore getAccount();
    UserPreferences getProfile();
    CredentialStore getNotifier();
    ServerPreferences getSync();
    NotificationSettings getStorage();
    SessionStore getLogger();
    CipherManager getCipher();
    SettingsPreferences getCallbacks();
    PreferenceStore2 getHistory();
    ConfigStore getFilter();
    LoginPreferences getDispatcher();
    ConfigInfo getBroadcast();
    FlagStore getQueue();
    VersionPreferences getTracker();
    MigrationManager getMigrator();
    AnalyticsManager getAnalytics();
    UserPreferences2 getOptions();
    PreferenceStore getCoordinator();
    CacheManager getReader();
    EditorManager getEditor();
    SearchHistory getCache();
    BooleanPreference getWriter();
}
