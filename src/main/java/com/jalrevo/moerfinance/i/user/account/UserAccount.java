package com.jalrevo.moerfinance.i.user.account;

/**
 * Account state for the current user. Setters only change fields; save, load, notifyChanged,
 * clearCache and reset are separate calls.
 */
public interface UserAccount {
    void setNickname(String nickname);

    /**
     * The int argument is passed through as given; its meaning is set by the implementation.
     */
    void saveCredentials(String user, int temp);

    void setLoggedIn(boolean isLoggedIn);

    void setAvatar(String avatar);

    void setRememberMe(boolean rememberMe);

    String getUserId();

    void setUserId(String userId);

    String getToken();

    void setToken(String token);

    /**
     * The setters do not notify on their own, so call this after changing fields that listeners
     * display.
     */
    void notifyChanged();

    void setPhone(String phone);

    void load();

    void setEmail(String email);

    void clearCache();

    void setPassword(String password);

    void logout();

    void save();

    void reset();

    boolean isLoggedIn();

    void refresh();
}
