package com.jalrevo.moerfinance.application;

import android.app.Application;
import android.content.Context;

import java.util.List;

/**
 * Takes part in app startup only by adding itself to the initializer list; every lifecycle hook is
 * empty.
 */
public class SettingModule implements AppInitializer, AppLifecycleListener {


    @Override
    public void collectInitializers(Context context, List<AppInitializer> initializerList) {
        // Without this line the module is never run among the collected initializers.
        initializerList.add(this);
    }

    @Override
    public void collectActivityCallbacks(Context context, List<Application.ActivityLifecycleCallbacks> activityCallbacks) {
    }

    @Override
    public void attach(Context context) {

    }

    @Override
    public void onCreate(Application application) {
    }

    @Override
    public void onTerminate(Application application) {
    }
}
