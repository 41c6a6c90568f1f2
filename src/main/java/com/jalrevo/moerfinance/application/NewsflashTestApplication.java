/*
 * Runs super.onCreate, then initSdks, which forwards onCreate to the modules gathered at attach
 * time, then attaches preferences and starts statistics.
 */
package com.jalrevo.moerfinance.application;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;

public class NewsflashTestApplication extends CoreApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initSdks(this);
        PreferencesManager.getInstance().attach(this);
        StatisticsInitHelper.getInstance().init(this);
    }

}
