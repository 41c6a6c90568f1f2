/*
 * Puts the single ACTIVITY route of group "listdetail" into the caller's map, mapping
 * "/listdetail/StockHeroListDetail" to StockHeroListDetailActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.stockhero.listdetail.StockHeroListDetailActivity;

import java.util.Map;

public class ARouter$$Group$$listdetail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The RouteMeta holds the lower-cased path "/listdetail/stockherolistdetail" and a null
    // parameter-type map.
    atlas.put("/listdetail/StockHeroListDetail", RouteMeta.build(RouteType.ACTIVITY, StockHeroListDetailActivity.class, "/listdetail/stockherolistdetail", "listdetail", null, -1, -2147483648));
  }
}
