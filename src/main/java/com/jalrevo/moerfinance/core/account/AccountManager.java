package com.jalrevo.moerfinance.core.account;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.sp.impl.BaseUserData;
import com.jalrevo.moerfinance.preferences.UserPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in account as the user preferences keep it: its uid and token go with each request.
 */
public class AccountManager {

    public interface AccountListener {
        void onAccountChanged();

        void onAccountCleared();
    }

    private static volatile AccountManager instance;

    private final List<AccountListener> listeners = new CopyOnWriteArrayList<>();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    private UserPreferences profile() {
        return PreferencesManager.getInstance().getProfile();
    }

    /**
     * UserPreferences keeps the user id under the key its getToken() reads, and the token under
     * the one its getUserId() reads (see UserPreferences#getUserData).
     */
    public String getUid() {
        try {
            return profile() == null ? "" : profile().getToken();
        } catch (RemoteException e) {
            return "";
        }
    }

    public String getToken() {
        try {
            return profile() == null ? "" : profile().getUserId();
        } catch (RemoteException e) {
            return "";
        }
    }

    public String getUserId() {
        return getUid();
    }

    public boolean isLoggedIn() {
        try {
            return profile() != null && profile().isLoggedIn() && !TextUtils.isEmpty(getUid());
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * The signed-in user as the user preferences keep it; empty when nobody is signed in.
     */
    public BaseUserData getUserInfo() {
        BaseUserData data = null;
        try {
            data = profile() == null ? null : profile().getUserData();
        } catch (RemoteException e) {
            // an empty user below
        }
        return data == null ? new BaseUserData() : data;
    }

    /**
     * The name part of the signed-in user's own database file; each user gets one.
     */
    public String getDatabaseKey(Context context) {
        String uid = getUid();
        return TextUtils.isEmpty(uid) ? "" : uid + "_";
    }

    public void addListener(AccountListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the account after a sign-in and tells the listeners.
     */
    public void saveAccount(String userName, String portraitUrl, String uid, String token, String writerType) {
        try {
            // saveUserInfo commits the staged sign-in flag together with the user.
            profile().setAutoLogin(true);
            profile().saveUserInfo(userName, portraitUrl, uid, token, writerType);
        } catch (RemoteException e) {
            return;
        }
        for (AccountListener listener : listeners) {
            listener.onAccountChanged();
        }
    }
}
