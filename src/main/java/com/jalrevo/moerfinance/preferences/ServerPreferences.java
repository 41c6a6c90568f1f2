/*
 * Contract of strings for the main server, studio and pay services, each with a host and an
 * address, plus addresses alone for feed and IM. Every value has a getter and a setter, and the
 * store has commit and reset. Stub returns itself from asBinder, so an in-process object serves as
 * its own binder. Every call declares RemoteException.
 */
package com.jalrevo.moerfinance.preferences;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The addresses of the servers the app talks to.
 */
public interface ServerPreferences extends IInterface {

    String getServerAddress() throws RemoteException;

    void setServerAddress(String address) throws RemoteException;

    void commit() throws RemoteException;

    String getServerHost() throws RemoteException;

    void setServerHost(String host) throws RemoteException;

    String getStudioHost() throws RemoteException;

    void setStudioHost(String host) throws RemoteException;

    String getStudioAddress() throws RemoteException;

    void setStudioAddress(String address) throws RemoteException;

    String getPayHost() throws RemoteException;

    void setPayHost(String host) throws RemoteException;

    String getPayAddress() throws RemoteException;

    void setPayAddress(String address) throws RemoteException;

    String getFeedAddress() throws RemoteException;

    void setFeedAddress(String address) throws RemoteException;

    String getImAddress() throws RemoteException;

    void setImAddress(String address) throws RemoteException;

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
