/*
 * Declares, as an Android binder interface, the preference stores and app-level actions that a
 * service obtains from the app: error reporting, the clipboard service, device info, logout and a
 * feature flag. Every method declares RemoteException, so callers must handle it even when the
 * caller and the implementation share a process.
 */
package com.jalrevo.moerfinance.common.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.preferences.ConfigInfo;
import com.jalrevo.moerfinance.preferences.ConfigStore;
import com.jalrevo.moerfinance.preferences.ServerPreferences;
import com.jalrevo.moerfinance.preferences.VersionPreferences;

/**
 * What the app hands to its services (the pay service): its preference stores, and the calls
 * back into the app on errors, on the clipboard check, for the device info and on logout.
 */
public interface CommonCallBack extends IInterface {

    ServerPreferences getServerPreferences() throws RemoteException;

    VersionPreferences getVersionPreferences() throws RemoteException;

    ConfigStore getChannelPreferences() throws RemoteException;

    ConfigInfo getDeviceTokenPreferences() throws RemoteException;

    void onError(MoerException moerException) throws RemoteException;

    void onFailure(MoerException moerException) throws RemoteException;

    void startClipDataService() throws RemoteException;

    String getDeviceInfoJson() throws RemoteException;

    void logout() throws RemoteException;

    boolean isClientFeatureEnabled() throws RemoteException;

    /**
     * Base of a callback that lives in this process.
     */
    abstract class Stub extends Binder implements CommonCallBack {

        /**
         * Returning this makes the callback object its own binder, so subclasses only implement
         * the interface methods.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
