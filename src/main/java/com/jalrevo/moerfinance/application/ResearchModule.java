/*
 * Adds itself to the module list and adds no activity callbacks; every lifecycle hook is empty, so
 * it takes part in dispatch without doing anything.
 */
package com.jalrevo.moerfinance.application;

import android.app.Application;
import android.content.Context;

import java.util.List;

public class ResearchModule implements LifecycleModule, ModuleRegistrar {
    @Override
    public void registerModules(Context base, List<LifecycleModule> activityModules) {
        activityModules.add(this);
    }

    @Override
    public void registerLifecycleCallbacks(Context base, List<Application.ActivityLifecycleCallbacks> callbacks) {
        //什么也不做
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate(Application app) {

    }

    @Override
    public void onTerminate(Application app) {

    }
}
