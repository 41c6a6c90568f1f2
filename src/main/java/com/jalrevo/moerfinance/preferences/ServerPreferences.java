package com.jalrevo.moerfinance.preferences;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The addresses of the servers the app talks to.
 */
public interface ServerPreferences extends IInterface {

    String getRegion() throws RemoteException;

    void setHost(String host) throws RemoteException;

    void clearAll() throws RemoteException;

    String getLocale() throws RemoteException;

    void setPort(String port) throws RemoteException;

    String getVersion() throws RemoteException;

    void setRegion(String region) throws RemoteException;

    String getTimeout() throws RemoteException;

    void setToken(String token) throws RemoteException;

    String getProxy() throws RemoteException;

    void setLocale(String locale) throws RemoteException;

    String getCertificate() throws RemoteException;

    void setVersion(String version) throws RemoteException;

    String getBuildNumber() throws RemoteException;

    void setTimeout(String timeout) throws RemoteException;

    String getDeviceId() throws RemoteException;

    void setProxy(String proxy) throws RemoteException;

    void reset() throws RemoteException;

    /**
     * Base of a store that lives in this process.
     */
    abstract class Stub extends Binder implements ServerPreferences {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
