/*
 * Hooks a feature module receives from ApplicationDelegate, matching the Application's
 * attachBaseContext, onCreate and onTerminate.
 */
package com.jalrevo.moerfinance.application;

import android.app.Application;
import android.content.Context;

public interface LifecycleModule {
    void attachBaseContext(Context base);
    void onCreate(Application app);
    void onTerminate(Application app);
}
