/*
 * Registers IntradayPlayerActivity under the three-segment key "/income/research/IntradayPlayer"
 * as the only ACTIVITY route of group "income".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.research.intradayplayer.IntradayPlayerActivity;

import java.util.Map;

public class ARouter$$Group$$income implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group is taken from the first segment alone, "income", even though the path has a
    // further "research" segment.
    atlas.put("/income/research/IntradayPlayer", RouteMeta.build(RouteType.ACTIVITY, IntradayPlayerActivity.class, "/income/research/intradayplayer", "income", null, -1, -2147483648));
  }
}
