package com.jalrevo.moerfinance.preferences;

/**
 * getPreferenceName gives the storage name; logout and refreshProfile act on the stored user data.
 */
public interface UserPreferences2 {
    String getPreferenceName();

    void setUserId(String value);

    void setUserName(String value);

    void logout();

    void setAvatarUrl(String value);

    void refreshProfile();

    void setRegion(String value);

    String getUserName();

    void setPhone(String value);

    String getRegion();

    String getAvatarUrl();

    String getPhone();

    String getSessionToken();
}
