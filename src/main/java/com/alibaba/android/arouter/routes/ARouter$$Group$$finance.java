/*
 * Puts a single ACTIVITY route for StockFinanceDetailActivity into the supplied map, keyed
 * "/finance/StockFinanceDetail" and grouped under "finance".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.preferencestock.finance.StockFinanceDetailActivity;

import java.util.Map;

public class ARouter$$Group$$finance implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null is passed for the parameter-type map, followed by the same -1 and Integer.MIN_VALUE
    // used by every entry in these groups.
    atlas.put("/finance/StockFinanceDetail", RouteMeta.build(RouteType.ACTIVITY, StockFinanceDetailActivity.class, "/finance/stockfinancedetail", "finance", null, -1, -2147483648));
  }
}
