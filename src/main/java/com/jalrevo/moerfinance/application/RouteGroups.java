package com.jalrevo.moerfinance.application;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter.init finds the route root by scanning the app's dex files. Where that finds nothing (a
 * host that runs the classes without dex files), the routes stay unknown; addAll loads every
 * group of the root into the router directly. Run it after ARouter.init.
 */
public final class RouteGroups {

    private RouteGroups() {
    }

    public static void addAll() {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$app().loadInto(groups);
        for (Class<? extends IRouteGroup> group : groups.values()) {
            try {
                ARouter.getInstance().addRouteGroup(group.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("route group " + group.getName() + " cannot be loaded", e);
            }
        }
    }
}
