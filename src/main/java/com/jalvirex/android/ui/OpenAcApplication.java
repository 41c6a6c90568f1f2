/*
 * Application subclass that, on process start, records itself in a static field, initializes the
 * Thinkive framework and starts the TCAgent analytics agent with uncaught-exception reporting
 * switched on.
 */
package com.jalvirex.android.ui;

import android.app.Application;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.tendcloud.tenddata.TCAgent;

public class OpenAcApplication extends Application {

    private static OpenAcApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ThinkiveInitializer.getInstance().initialze(this);
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * instance is set in onCreate, so this returns the running Application.
     */
    public static OpenAcApplication getInstance(){
        if (instance == null){
            instance=new OpenAcApplication();
        }
        return instance;
    }

}
