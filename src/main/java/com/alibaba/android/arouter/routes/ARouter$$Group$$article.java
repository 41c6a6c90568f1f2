/*
 * Adds the single article route, leading to StockStudioDynamicActivity, to ARouter's table when
 * the group loads.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrevo.moerfinance.preferencestock.article.StockStudioDynamicActivity;

import java.util.Map;

/**
 * The "article" route group: the studio message screen that a studio message search result opens
 * by its path, written out as the other groups are.
 */
public class ARouter$$Group$$article implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Looks up navigation by the capitalised key; the RouteMeta holds the lower-cased path and
    // group article, with no parameter types.
    atlas.put("/article/StockStudioDynamic", RouteMeta.build(RouteType.ACTIVITY, StockStudioDynamicActivity.class, "/article/stockstudiodynamic", "article", null, -1, Integer.MIN_VALUE));
  }
}
