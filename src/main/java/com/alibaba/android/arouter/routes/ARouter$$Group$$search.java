/*
 * Puts the single search screen into the route map under the "search" group. ARouter$$Root$$app
 * loads this class by joining that group name onto its class-name prefix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrevo.moerfinance.search.SearchActivity;

import java.util.Map;

/**
 * The "search" route group: the @Route of SearchActivity, written out as the other groups are.
 */
public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is the mixed-case path. The meta stores the lower-cased path and the group name,
    // which must equal the suffix of this class's name.
    atlas.put("/search/Search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/search/search", "search", null, -1, Integer.MIN_VALUE));
  }
}
