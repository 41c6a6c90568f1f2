/*
 * Answers login questions by delegating to AccountManager and reads the user data kept in the user
 * preferences after login. Each getter replaces a missing value with an empty one, so callers
 * never see null.
 */
package com.jalrevo.moerfinance.core.ai;

import android.os.RemoteException;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.sp.impl.BaseUserData;

/**
 * Read-only view of the logged-in user: the account manager's state and the user data the user
 * preferences hold after login.
 */
public class UserManager {

    /**
     * Built when the class loads and holds no fields, so every caller shares one stateless
     * instance.
     */
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    public String getUserId() {
        String id = AccountManager.getInstance().getUserId();
        return id == null ? "" : id;
    }

    public BaseUserData getUserInfo() {
        BaseUserData data = null;
        try {
            data = PreferencesManager.getInstance().getUserPreferences().getUserData();
        } catch (RemoteException e) {
            // falls through to an empty user
        }
        // A RemoteException and a null result both end here and give a new, empty BaseUserData.
        return data == null ? new BaseUserData() : data;
    }
}
