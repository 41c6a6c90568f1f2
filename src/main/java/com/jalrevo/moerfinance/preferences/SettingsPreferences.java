package com.jalrevo.moerfinance.preferences;

/**
 * resetSettings restores the skin, locale, push and font size values held here.
 */
public interface SettingsPreferences {
    void setSkin(String skin);
    String getSkin();
    void setLocale(String locale);
    String getLocale();
    void setPushEnabled(boolean enabled);
    boolean isPushEnabled();
    void setFontSize(String size);
    String getFontSize();
    void resetSettings();
}
