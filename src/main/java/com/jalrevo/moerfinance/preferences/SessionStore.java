package com.jalrevo.moerfinance.preferences;

/**
 * A session token and the user it belongs to.
 */
public interface SessionStore {

    void setSessionToken(String token);

    String getUserId();

    void clearSession();

    void destroy();

    void setUserId(String userId);

    String getSessionToken();
}
