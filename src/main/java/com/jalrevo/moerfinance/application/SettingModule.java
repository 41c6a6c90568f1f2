/*
 * Plugs the settings module into app startup. registerModules adds this very object to the shared
 * list of lifecycle modules. Its activity-callback, attach, create and terminate hooks are all
 * empty, so being in that list changes nothing at runtime.
 */
package com.jalrevo.moerfinance.application;

import android.app.Application;
import android.content.Context;

import java.util.List;

public class SettingModule implements LifecycleModule, ModuleRegistrar {


    @Override
    public void registerModules(Context context, List<LifecycleModule> initializerList) {
        initializerList.add(this);
    }

    @Override
    public void registerLifecycleCallbacks(Context context, List<Application.ActivityLifecycleCallbacks> activityCallbacks) {
    }

    @Override
    public void attachBaseContext(Context context) {

    }

    @Override
    public void onCreate(Application application) {
    }

    @Override
    public void onTerminate(Application application) {
    }
}
