/*
 * Adds the two ACTIVITY routes of group "info" to the supplied map. The two activity classes come
 * from unrelated packages but share the group because both keys begin with "/info/".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.college.tutorial.info.TutorialInfoActivity;
import com.jalrevo.moerfinance.group.Detail.info.GroupMemberManagerActivity;

import java.util.Map;

public class ARouter$$Group$$info implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key is lower-cased for the stored path, for example "/info/GroupMemberManager" becomes
    // "/info/groupmembermanager".
    atlas.put("/info/GroupMemberManager", RouteMeta.build(RouteType.ACTIVITY, GroupMemberManagerActivity.class, "/info/groupmembermanager", "info", null, -1, -2147483648));
    atlas.put("/info/TutorialInfo", RouteMeta.build(RouteType.ACTIVITY, TutorialInfoActivity.class, "/info/tutorialinfo", "info", null, -1, -2147483648));
  }
}
