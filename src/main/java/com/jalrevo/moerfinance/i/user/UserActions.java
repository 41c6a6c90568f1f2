/*
 * Account and login actions in three styles: blocking checks and lookups that throw MoerException,
 * callback-taking requests that return nothing, and plain stored values with getters and setters
 * (account, password, active, authorized, bound).
 */
package com.jalrevo.moerfinance.i.user;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.Map;

public interface UserActions {

    void bindAccount(String id) throws MoerException;

    void savePassword(String password);

    void setActive(boolean active);

    void saveAccount(String id);

    /**
     * login takes three strings ahead of the callback, while register takes two.
     */
    void login(String log, String id, String name, HttpCallback callback);

    String getAccount();

    boolean isAuthorized();

    String getPassword();

    void changePassword(String id, HttpCallback callback);

    void verifyCode(String id, HttpCallback callback);

    boolean checkAccount(String id) throws MoerException;

    boolean checkPassword(String id) throws MoerException;

    boolean isActive();

    Map<String, String> fetchExtras(String id) throws MoerException;

    void refresh(HttpCallback callback);

    void bindPhone(String log, HttpCallback callback);

    void setAuthorized(boolean authorized);

    boolean isBound();

    void logout(HttpCallback callback);

    String fetchAccount(String id) throws MoerException;

    void register(String account, String id, HttpCallback callback);

    void setBound(boolean bound);

    boolean isVerified(String id) throws MoerException;
}
