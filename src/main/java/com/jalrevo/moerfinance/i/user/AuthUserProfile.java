/*
 * A UserProfile extended with a settable token string.
 */
package com.jalrevo.moerfinance.i.user;

public interface AuthUserProfile extends UserProfile {

    String getToken();

    void setToken(String token);
}
