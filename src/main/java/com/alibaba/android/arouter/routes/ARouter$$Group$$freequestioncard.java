/*
 * Adds the single route of group "freequestioncard" to the given map, mapping
 * "/freequestioncard/FreeQuestionCard" to FreeQuestionCardActivity as an ACTIVITY route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.ask.freequestioncard.FreeQuestionCardActivity;

import java.util.Map;

public class ARouter$$Group$$freequestioncard implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Once lower-cased, the path repeats the group name in both segments:
    // "/freequestioncard/freequestioncard".
    atlas.put("/freequestioncard/FreeQuestionCard", RouteMeta.build(RouteType.ACTIVITY, FreeQuestionCardActivity.class, "/freequestioncard/freequestioncard", "freequestioncard", null, -1, -2147483648));
  }
}
