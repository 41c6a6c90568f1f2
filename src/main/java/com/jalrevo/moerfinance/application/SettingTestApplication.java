/*
 * Standalone application for running the settings module. On create it attaches the preferences
 * manager to this app, starts the SDKs and then creates the ad manager.
 */
package com.jalrevo.moerfinance.application;

import com.jalrevo.moerfinance.core.advert.manager.AdManager;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;

public class SettingTestApplication extends CoreApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesManager.getInstance().attach(this);
        initSdks(this);
        AdManager.getInstance();
    }
}
