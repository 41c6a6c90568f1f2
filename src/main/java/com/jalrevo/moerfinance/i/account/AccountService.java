/*
 * Account loading and removal by id: loadAccount has a form that throws MoerException and a form
 * that takes its own callback, alongside setCallback.
 */
package com.jalrevo.moerfinance.i.account;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface AccountService {

    void setCallback(HttpCallback callback);

    void loadAccount(String id) throws MoerException;

    void loadAccount(String id, HttpCallback callback);

    void removeAccount(String id) throws MoerException;
}
