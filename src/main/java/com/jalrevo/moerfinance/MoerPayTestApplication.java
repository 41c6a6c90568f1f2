/*
 * Test variant of the pay application: after the parent's services start, it also attaches the
 * preferences manager to itself.
 */
package com.jalrevo.moerfinance;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;

public class MoerPayTestApplication extends MoerPayApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesManager.getInstance().attach(this);
    }
}
