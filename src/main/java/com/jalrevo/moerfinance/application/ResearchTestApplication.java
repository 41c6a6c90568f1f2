/*
 * Runs super.onCreate, then initSdks, which sets up routing and shared helpers and forwards
 * onCreate to the modules gathered at attach time, then attaches preferences, initializes the
 * image loader and starts statistics.
 */
package com.jalrevo.moerfinance.application;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;

public class ResearchTestApplication extends CoreApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        initSdks(this);

        PreferencesManager.getInstance().attach(this);
        ImageLoader.init(getApplicationContext());
        StatisticsInitHelper.getInstance().init(this);
    }
}
