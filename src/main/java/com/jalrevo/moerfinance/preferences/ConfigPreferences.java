package com.jalrevo.moerfinance.preferences;

/**
 * Holds free-form config entries by key along with the first, second and third module.
 */
public interface ConfigPreferences {
    void setFirstModule(String module);
    void putConfig(String key, String value);
    String getConfig(String key);
    void clear();
    void setSecondModule(String module);
    String getFirstModule();
    void setThirdModule(String module);
    String getSecondModule();
    String getThirdModule();
}
