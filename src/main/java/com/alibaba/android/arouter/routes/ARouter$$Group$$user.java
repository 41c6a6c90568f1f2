/*
 * Puts the user detail screen into the route map under the "user" group. The root class loads this
 * class by joining "user" onto ARouter$$Group$$.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.Map;

/**
 * The "user" group: the personal page that RouteConstants.UserRoutes.userDetailPath names.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key must match the path that callers pass. The meta repeats it in lower case, with
    // "user" as its group.
    atlas.put("/user/UserDetail", RouteMeta.build(RouteType.ACTIVITY, UserDetailActivity.class, "/user/userdetail", "user", null, -1, Integer.MIN_VALUE));
  }
}
