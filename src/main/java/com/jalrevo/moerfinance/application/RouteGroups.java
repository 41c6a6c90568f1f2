/*
 * Calls LogisticsCenter.register through reflection, once for each fixed class name. setAccessible
 * lets the call through whatever access the method has. addAll keeps no state of its own.
 */
package com.jalrevo.moerfinance.application;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * ARouter.init finds the route roots (the app's and the router's own, which holds its
 * interceptor service) by scanning the app's dex files, unless a build step has registered them
 * by name beforehand. Where the scan finds nothing (a host that runs the classes without dex
 * files) no route resolves; addAll registers the roots by name, as that build step would. Run it
 * before ARouter.init.
 */
public final class RouteGroups {

    /**
     * Fully qualified names of the generated root and provider classes. The $$ runs are part of
     * the class names, not template markers.
     */
    private static final String[] ROOTS = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    private RouteGroups() {
    }

    public static void addAll() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String root : ROOTS) {
                // The method is static, so the target is null. An exception thrown inside register
                // comes back as InvocationTargetException, which the catch below also wraps.
                register.invoke(null, root);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("route roots cannot be registered", e);
        }
    }
}
