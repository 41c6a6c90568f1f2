/*
 * Contract for the install channel, app key and secret, each with a getter and a setter, plus
 * clearAll and commit. Every call declares RemoteException, as binder interfaces do. Base returns
 * itself from asBinder, so an in-process object serves as its own binder.
 */
package com.jalrevo.moerfinance.preferences;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The channel the app was installed from and its keys.
 */
public interface ConfigStore extends IInterface {

    void clearAll() throws RemoteException;

    String getAppKey() throws RemoteException;

    String getChannel() throws RemoteException;

    void setAppKey(String appKey) throws RemoteException;

    void setChannel(String channel) throws RemoteException;

    String getSecret() throws RemoteException;

    void setSecret(String secret) throws RemoteException;

    void commit() throws RemoteException;

    /**
     * Base of a store that lives in this process.
     */
    abstract class Base extends Binder implements ConfigStore {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
