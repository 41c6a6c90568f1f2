/*
 * Registers the shared web screen, WebViewActivity, when ARouter loads the common group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrevo.moerfinance.utils.WebViewActivity;

import java.util.Map;

/**
 * The "common" route group: the paths common/RouteConstants names for these screens, written out as
 * the other groups are.
 */
public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is already lower-case, so it equals the stored path; no parameter types are
    // declared.
    atlas.put("/common/web", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/common/web", "common", null, -1, Integer.MIN_VALUE));
  }
}
