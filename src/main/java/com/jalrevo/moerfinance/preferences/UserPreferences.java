/*
 * Contract for sign-in state, the user's identity, phone and binding flags, and a few user
 * switches. Every call declares RemoteException. saveUserInfo takes name, portrait URL, id, token
 * and writer type in one call, and getUserData returns a BaseUserData. Stub returns itself from
 * asBinder for in-process use.
 */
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

    void setLoggedIn(boolean loggedIn) throws RemoteException;

    boolean isLoggedIn() throws RemoteException;

    void clear() throws RemoteException;

    void saveUserInfo(String userName, String userPortraitUrl, String userId, String userToken, String wirterType) throws RemoteException;

    BaseUserData getUserData() throws RemoteException;

    String getUserId() throws RemoteException;

    String getUserToken() throws RemoteException;

    String getWriterType() throws RemoteException;

    /**
     * getPhone, getPhoneNumber and getVerifyPhoneNumber are three separate reads, and setPhone and
     * setPhoneNumber are separate writes.
     */
    String getPhone() throws RemoteException;

    /**
     * A separate write from the token passed to saveUserInfo.
     */
    void setToken(String s) throws RemoteException;

    String getPhoneNumber() throws RemoteException;

    String getVerifyPhoneNumber() throws RemoteException;

    void setPhoneNumber(String phone) throws RemoteException;

    void setUserName(String phone) throws RemoteException;

    /**
     * The login-phone flag and the phone-bound flag below have their own getters and setters.
     */
    boolean isLoginPhoneBound() throws RemoteException;

    void setLoginPhoneBound(boolean bound) throws RemoteException;

    boolean isPhoneBound() throws RemoteException;

    void setPhoneBound(boolean bound) throws RemoteException;

    boolean canUnbindPhone() throws RemoteException;

    void setCanUnbindPhone(boolean canUnbind) throws RemoteException;

    void setPhone(String phone) throws RemoteException;

    String getEmail() throws RemoteException;

    void setFollowEnoughWriter(boolean followEnoughWriter) throws RemoteException;

    boolean isFollowEnoughWriter() throws RemoteException;

    boolean isNewPhoneRegister() throws RemoteException;

    void setNewPhoneRegister(boolean newPhoneRegister) throws RemoteException;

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
