/*
 * Puts the single ACTIVITY route of group "homepage" into the caller's map, mapping
 * "/homepage/StockHeroHomePage" to StockHeroHomePageActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.stockhero.homepage.StockHeroHomePageActivity;

import java.util.Map;

public class ARouter$$Group$$homepage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The RouteMeta carries the path lower-cased to "/homepage/stockherohomepage", with no
    // parameter-type map.
    atlas.put("/homepage/StockHeroHomePage", RouteMeta.build(RouteType.ACTIVITY, StockHeroHomePageActivity.class, "/homepage/stockherohomepage", "homepage", null, -1, -2147483648));
  }
}
