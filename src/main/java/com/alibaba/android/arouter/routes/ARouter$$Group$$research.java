/*
 * Puts the two research screens into the route map that loadInto receives. ARouter$$Root$$app
 * finds this class because "research" is in its group list and it joins that name onto
 * ARouter$$Group$$.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrevo.moerfinance.research.SelectStockToolsActivity;
import com.jalrevo.moerfinance.research.income.IncomeStatisticsActivity;

import java.util.Map;

/**
 * The "research" route group: the paths common/RouteConstants names for these screens, written out as
 * the other groups are.
 */
public class ARouter$$Group$$research implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed-case path that callers look up, while the path stored in the
    // meta is its lower-cased form. The null, -1 and Integer.MIN_VALUE arguments are passed the
    // same way in every group here.
    atlas.put("/research/SelectStockTools", RouteMeta.build(RouteType.ACTIVITY, SelectStockToolsActivity.class, "/research/selectstocktools", "research", null, -1, Integer.MIN_VALUE));
    atlas.put("/research/income/IncomeStatistics", RouteMeta.build(RouteType.ACTIVITY, IncomeStatisticsActivity.class, "/research/income/incomestatistics", "research", null, -1, Integer.MIN_VALUE));
  }
}
