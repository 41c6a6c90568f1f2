/*
 * Registers TutorialListActivity as the only ACTIVITY route of group "list", writing it into the
 * supplied map under "/list/TutorialList".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.college.tutorial.list.TutorialListActivity;

import java.util.Map;

public class ARouter$$Group$$list implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string "list" equals the first path segment; the path itself is stored as
    // "/list/tutoriallist".
    atlas.put("/list/TutorialList", RouteMeta.build(RouteType.ACTIVITY, TutorialListActivity.class, "/list/tutoriallist", "list", null, -1, -2147483648));
  }
}
