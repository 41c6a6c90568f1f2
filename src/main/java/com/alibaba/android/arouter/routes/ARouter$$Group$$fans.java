/*
 * Registers one ACTIVITY route in the caller's map: "/fans/Fans" resolves to FansActivity in group
 * "fans", with no parameter-type map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.fans.FansActivity;

import java.util.Map;

public class ARouter$$Group$$fans implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Writing under a key already present replaces the earlier value.
    atlas.put("/fans/Fans", RouteMeta.build(RouteType.ACTIVITY, FansActivity.class, "/fans/fans", "fans", null, -1, -2147483648));
  }
}
