/*
 * Puts one route into the given map: the key "/discovery/StudioDiscovery" maps to
 * StudioDiscoveryActivity as an ACTIVITY route in group "discovery".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.studio.discovery.StudioDiscoveryActivity;

import java.util.Map;

public class ARouter$$Group$$discovery implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only the path inside RouteMeta is lower-cased; the map key keeps its mixed case.
    atlas.put("/discovery/StudioDiscovery", RouteMeta.build(RouteType.ACTIVITY, StudioDiscoveryActivity.class, "/discovery/studiodiscovery", "discovery", null, -1, -2147483648));
  }
}
