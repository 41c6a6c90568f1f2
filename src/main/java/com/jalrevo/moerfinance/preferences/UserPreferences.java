package com.jalrevo.moerfinance.preferences;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.jalrevo.moerfinance.core.sp.impl.BaseUserData;

/**
 * The signed-in user and the user's own switches.
 */
public interface UserPreferences extends IInterface {

    void setAutoLogin(boolean autoLogin) throws RemoteException;

    boolean isLoggedIn() throws RemoteException;

    void clear() throws RemoteException;

    void saveUserInfo(String userName, String userPortraitUrl, String userId, String userToken, String wirterType) throws RemoteException;

    BaseUserData getUserData() throws RemoteException;

    String getToken() throws RemoteException;

    String getUserId() throws RemoteException;

    String getUserName() throws RemoteException;

    String getPhone() throws RemoteException;

    void setToken(String s) throws RemoteException;

    String getAvatarUrl() throws RemoteException;

    String getNickname() throws RemoteException;

    void setUserId(String phone) throws RemoteException;

    void setUserName(String phone) throws RemoteException;

    boolean isAutoLogin() throws RemoteException;

    void setPushEnabled(boolean isAutoLogin) throws RemoteException;

    boolean isPushEnabled() throws RemoteException;

    void setSoundEnabled(boolean enable) throws RemoteException;

    boolean isSoundEnabled() throws RemoteException;

    void setVibrateEnabled(boolean enable) throws RemoteException;

    void setPhone(String phone) throws RemoteException;

    String getEmail() throws RemoteException;

    void setFirstLaunch(boolean firstLaunch) throws RemoteException;

    boolean isVibrateEnabled() throws RemoteException;

    boolean isFirstLaunch() throws RemoteException;

    void setShowGuide(boolean showed) throws RemoteException;

    /**
     * Base of a store that lives in this process.
     */
    abstract class Stub extends Binder implements UserPreferences {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
