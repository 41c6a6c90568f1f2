/*
 * Adds one route to the supplied map, keyed "/favorites/Favorites", that builds an ACTIVITY
 * RouteMeta for FavoritesActivity in group "favorites".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.user.favorites.FavoritesActivity;

import java.util.Map;

public class ARouter$$Group$$favorites implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path "/favorites/favorites" is the key lower-cased, and the group repeats its
    // first segment.
    atlas.put("/favorites/Favorites", RouteMeta.build(RouteType.ACTIVITY, FavoritesActivity.class, "/favorites/favorites", "favorites", null, -1, -2147483648));
  }
}
