/*
 * Gathers feature modules and activity lifecycle callbacks when the base context is attached, then
 * forwards the application's create and terminate events to them. attachBaseContext must run
 * first, because it is the only place the two lists are filled; onCreate and onTerminate just walk
 * whatever is there. Each list keeps registration order, and modules are called before callbacks
 * are registered or unregistered.
 */
package com.jalrevo.moerfinance.application;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ApplicationDelegate implements LifecycleModule {

    private List<LifecycleModule> activityModules = new ArrayList<>();
    private List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = new ArrayList<>();
    /**
     * Registrars returned by ModuleLoader; it may be null or empty, in which case no module or
     * callback is gathered.
     */
    private List<ModuleRegistrar> modules;

    @Override
    public void attachBaseContext(Context base) {
        modules = new ModuleLoader(base).load();
        // Registrars append to the two lists without clearing them first, so each call adds to
        // what earlier calls gathered.
        if (modules != null && modules.size() > 0) {
            for (ModuleRegistrar m : modules) {
                if (m != null) {
                    m.registerModules(base, activityModules);
                    m.registerLifecycleCallbacks(base, lifecycleCallbacks);
                }
            }
        }

        // Modules get their own attachBaseContext only after every registrar has run.
        if (activityModules != null && activityModules.size() > 0) {
            for (LifecycleModule m : activityModules) {
                m.attachBaseContext(base);
            }
        }
    }

    @Override
    public void onCreate(Application app) {
        if (activityModules != null && activityModules.size() > 0) {
            for (LifecycleModule m : activityModules) {
                m.onCreate(app);
            }
        }
        if (lifecycleCallbacks != null && lifecycleCallbacks.size() > 0) {
            for (Application.ActivityLifecycleCallbacks callback : lifecycleCallbacks) {
                app.registerActivityLifecycleCallbacks(callback);
            }
        }
    }

    @Override
    public void onTerminate(Application app) {
        if (activityModules != null && activityModules.size() > 0) {
            for (LifecycleModule m : activityModules) {
                m.onTerminate(app);
            }
        }
        if (lifecycleCallbacks != null && lifecycleCallbacks.size() > 0) {
            for (Application.ActivityLifecycleCallbacks callback : lifecycleCallbacks) {
                app.unregisterActivityLifecycleCallbacks(callback);
            }
        }
    }
}
