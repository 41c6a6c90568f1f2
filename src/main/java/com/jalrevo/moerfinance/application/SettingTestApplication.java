package com.jalrevo.moerfinance.application;

import com.jalrevo.moerfinance.core.ad.AdManager;
import com.jalrevo.moerfinance.core.sp.PreferenceManager;

/**
 * Test host application that runs the setting module on its own.
 */
public class SettingTestApplication extends CoreApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences are initialised before the modules so that module setup can read them.
        PreferenceManager.getInstance().init(this);
        initModules(this);
        // The ad manager starts last, after all modules have been initialised.
        AdManager.getInstance().init(this);
    }
}
