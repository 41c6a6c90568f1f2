package com.jalrevo.moerfinance.preferences;

/**
 * Stores the token, account and login flag together; clear resets the stored login data.
 */
public interface LoginPreferences {
    void setToken(String value);
    void setLoggedIn(boolean value);
    void setAccount(String value);
    void clear();
    String getToken();
    String getAccount();
    boolean isLoggedIn();
}
