/*
 * Registers one activity route of the MasterAndStock group when ARouter loads that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.MasterAndStockActivity;

import java.util.Map;

/**
 * The "MasterAndStock" route group: the masters' ranking that the empty search page opens by its
 * path, written out as the other groups are.
 */
public class ARouter$$Group$$MasterAndStock implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keeps the path's capitals in the map key while the path stored in the RouteMeta is
    // lower-cased; the null argument declares no parameter types.
    atlas.put("/MasterAndStock/MasterAndStock", RouteMeta.build(RouteType.ACTIVITY, MasterAndStockActivity.class, "/masterandstock/masterandstock", "MasterAndStock", null, -1, Integer.MIN_VALUE));
  }
}
