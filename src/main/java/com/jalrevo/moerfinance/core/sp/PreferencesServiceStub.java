/*
 * Answers the remote side's requests for store binders by reading PreferencesManager at call time,
 * so each request gets the store held at that moment, after any update. A store that is still
 * null, as before attach, comes back as a null binder rather than an exception.
 */
package com.jalrevo.moerfinance.core.sp;

import android.os.IBinder;
import android.os.IInterface;

import com.jalrevo.moerfinance.preferences.IPreferencesBundle;

/**
 * Hands this process's preference stores to a service in another process: the bundle's binders are
 * the server, version, user, channel and device-token stores of {@link PreferencesManager}, in the
 * order of its {@code update} methods.
 */
public class PreferencesServiceStub extends IPreferencesBundle.PreferencesBundleStub {

    /**
     * A missing store yields a null binder instead of a NullPointerException from asBinder.
     */
    private static IBinder binderOf(IInterface store) {
        return store == null ? null : store.asBinder();
    }

    @Override
    public IBinder getServerPreferencesBinder() {
        return binderOf(PreferencesManager.getInstance().getServerPreferences());
    }

    @Override
    public IBinder getVersionPreferencesBinder() {
        return binderOf(PreferencesManager.getInstance().getVersionPreferences());
    }

    @Override
    public IBinder getUserPreferencesBinder() {
        return binderOf(PreferencesManager.getInstance().getUserPreferences());
    }

    @Override
    public IBinder getChannelPreferencesBinder() {
        return binderOf(PreferencesManager.getInstance().getChannelPreferences());
    }

    @Override
    public IBinder getDeviceTokenPreferencesBinder() {
        return binderOf(PreferencesManager.getInstance().getDeviceTokenPreferences());
    }

    public static class StubFactory {

        /**
         * Each call returns a new stub, but all stubs read the same singleton and so hand out the
         * same stores.
         */
        public IInterface createStub() {
            return new PreferencesServiceStub();
        }
    }
}
