/*
 * Makes ProcessUtil report the application's process name as the current one, so the app takes its
 * main-process start path under Robolectric.
 */
package com.jalrevo.moerfinance.testing;

import android.app.Application;

import com.jalrevo.moerfinance.core.utils.ProcessUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric the app runs inside the test JVM, which has no /proc entry of its own for the
 * app's process; this reports the process name the host gives the app instead, so the app starts
 * as in its main process (robolectric.properties names this shadow).
 */
@Implements(ProcessUtil.class)
public class ShadowProcessUtil {

    @Implementation
    protected static String getCurrentProcessName() {
        // Application.getProcessName under Robolectric returns the process name configured for the
        // test application.
        return Application.getProcessName();
    }
}
