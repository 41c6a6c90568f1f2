/*
 * Three calls, each able to throw RemoteException; isMigrating is a separate query from
 * isMigrated.
 */
package com.jalrevo.moerfinance.preferences;

import android.os.RemoteException;

/**
 * How the user signed in last: {@link #migrate()} records a sign-in through a third-party
 * account, {@link #isMigrated()} tells whether the last sign-in was one.
 */
public interface MigrationManager {

    void migrate() throws RemoteException;

    boolean isMigrating() throws RemoteException;

    boolean isMigrated() throws RemoteException;
}
