/*
 * Contract for what ModuleLoader returns: during ApplicationDelegate.attachBaseContext each
 * registrar appends its modules and activity callbacks to the lists passed in.
 */
package com.jalrevo.moerfinance.application;

import android.app.Application;
import android.content.Context;

import java.util.List;

public interface ModuleRegistrar {
    public void registerModules(Context base, List<LifecycleModule> activityModules);

    public void registerLifecycleCallbacks(Context base, List<Application.ActivityLifecycleCallbacks> callbacks);
}
