/*
 * Puts one ACTIVITY route into the given map: "/investment/Investment" resolves to
 * InvestmentActivity in group "investment".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.investment.InvestmentActivity;

import java.util.Map;

public class ARouter$$Group$$investment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // As with every entry here, the trailing arguments are -1 and Integer.MIN_VALUE.
    atlas.put("/investment/Investment", RouteMeta.build(RouteType.ACTIVITY, InvestmentActivity.class, "/investment/investment", "investment", null, -1, -2147483648));
  }
}
