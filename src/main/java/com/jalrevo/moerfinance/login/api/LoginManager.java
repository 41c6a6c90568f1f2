/*
 * Writes the phone binding state to two stores: the bound flag goes to AccountManager and the
 * number goes to the user preferences. The single shared instance is created when the class loads.
 */
package com.jalrevo.moerfinance.login.api;

import android.os.RemoteException;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Logger;

/**
 * Keeps the logged-in user's phone binding: the bound flag with the account manager, the phone in
 * the user preferences; UserUtil reads both back.
 */
public class LoginManager {

    private static final String TAG = "LoginManager";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void setPhoneBound(boolean bound) {
        // Passes straight to AccountManager; nothing is saved here.
        AccountManager.getInstance().setPhoneBound(bound);
    }

    public void setBoundPhone(String phone) {
        try {
            PreferencesManager.getInstance().getUserPreferences().setPhone(phone);
        } catch (RemoteException e) {
            Logger.error(TAG, "setBoundPhone", e);
        }
    }
}
