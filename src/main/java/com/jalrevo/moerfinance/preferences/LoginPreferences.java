package com.jalrevo.moerfinance.preferences;

/**
 * Stores the splash advertisement: its image URL, its link and whether it shows; commit saves them.
 */
public interface LoginPreferences {
    void setImageUrl(String value);
    void setVisible(boolean value);
    void setAdvertisementUrl(String value);
    void commit();
    String getImageUrl();
    String getAdvertisementUrl();
    boolean isVisible();
}
