/*
 * Serves as its own registrar: it adds itself to the module list, adds no activity callbacks, and
 * on application onCreate registers with NewsflashManager; its other hooks do nothing.
 */
package com.jalrevo.moerfinance.application;

import android.app.Application;
import android.content.Context;

import com.jalrevo.moerfinance.newsflash.service.NewsflashManager;

import java.util.List;

public class NewsflashModule implements LifecycleModule, ModuleRegistrar {
    @Override
    public void registerModules(Context base, List<LifecycleModule> activityModules) {
        // The same instance then receives the lifecycle calls that ApplicationDelegate dispatches.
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
        NewsflashManager.getInstance().register();//注册快讯
    }

    @Override
    public void onTerminate(Application app) {

    }
}
