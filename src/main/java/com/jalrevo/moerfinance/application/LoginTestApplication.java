/*
 * Runs the login setup in super.onCreate first, then attaches the preferences manager and starts
 * statistics with this application.
 */
package com.jalrevo.moerfinance.application;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;

public class LoginTestApplication extends LoginApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesManager.getInstance().attach(this);
        StatisticsInitHelper.getInstance().init(this);
    }
}
