package com.jalrevo.moerfinance.preferences;

/**
 * Holds free-form config entries by key along with the fixed language, theme and server settings.
 */
public interface ConfigPreferences {
    void setServerUrl(String url);
    void putConfig(String key, String value);
    String getConfig(String key);
    void clearConfig();
    void setLanguage(String lang);
    String getLanguage();
    void setTheme(String theme);
    String getTheme();
    String getApiKey();
}
