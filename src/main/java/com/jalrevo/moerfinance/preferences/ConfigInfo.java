/*
 * Contract for getting and setting the device push token, with commit to store it. Base lets an
 * in-process implementation act as its own IBinder by returning itself from asBinder.
 */
package com.jalrevo.moerfinance.preferences;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The push token of this device.
 */
public interface ConfigInfo extends IInterface {

    String getDeviceToken() throws RemoteException;

    void setDeviceToken(String deviceToken) throws RemoteException;

    void commit() throws RemoteException;

    /**
     * Base of a store that lives in this process.
     */
    abstract class Base extends Binder implements ConfigInfo {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
