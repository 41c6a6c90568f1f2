/*
 * Registers FeedBackActivity as the only ACTIVITY route of group "feedback", putting it into the
 * caller's map under "/feedback/FeedBack".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.user.feedback.FeedBackActivity;

import java.util.Map;

public class ARouter$$Group$$feedback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the capital B of "FeedBack", while the path stored in RouteMeta is
    // "/feedback/feedback".
    atlas.put("/feedback/FeedBack", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/feedback/feedback", "feedback", null, -1, -2147483648));
  }
}
