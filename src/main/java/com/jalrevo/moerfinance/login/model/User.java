/*
 * Adds a token to BaseUser's profile to meet AuthUserProfile's accessors.
 */
package com.jalrevo.moerfinance.login.model;

import com.jalrevo.moerfinance.i.user.AuthUserProfile;

/**
 * A logged-in user: the profile plus the login token.
 */
public class User extends BaseUser implements AuthUserProfile {

    /**
     * Null until setToken is called.
     */
    private String token;

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }
}
