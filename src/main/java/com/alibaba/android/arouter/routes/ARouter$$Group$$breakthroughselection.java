/*
 * Registers one activity route, leading to BreakthroughSelectionActivity, when ARouter loads the
 * breakthroughselection group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrevo.moerfinance.research.breakthroughselection.BreakthroughSelectionActivity;

import java.util.Map;

/**
 * The "breakthroughselection" route group: the paths common/RouteConstants names for these screens, written out as
 * the other groups are.
 */
public class ARouter$$Group$$breakthroughselection implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keeps the capitals of the path in the map key while the stored path is lower-cased. The
    // group is breakthroughselection, and no parameter types are declared.
    atlas.put("/breakthroughselection/BreakthroughSelection", RouteMeta.build(RouteType.ACTIVITY, BreakthroughSelectionActivity.class, "/breakthroughselection/breakthroughselection", "breakthroughselection", null, -1, Integer.MIN_VALUE));
  }
}
