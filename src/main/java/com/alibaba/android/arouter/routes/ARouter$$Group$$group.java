/*
 * Registers the six ACTIVITY routes of group "group" into the supplied map, each under a
 * mixed-case "/group/..." key with a lower-cased path copy inside its RouteMeta. Every activity
 * class comes from the same package, and every entry passes a null parameter-type map and the same
 * trailing -1 and Integer.MIN_VALUE. The order of the puts has no effect on the result, because
 * the six keys are distinct and so no entry replaces another.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.group.CheckGroupOrStudioActivity;
import com.jalrevo.moerfinance.group.GroupChatActivity;
import com.jalrevo.moerfinance.group.GroupDetailActivity;
import com.jalrevo.moerfinance.group.OneToOneChatActivity;
import com.jalrevo.moerfinance.group.OneToOneChatDetailActivity;
import com.jalrevo.moerfinance.group.GroupNotificationActivity;

import java.util.Map;

public class ARouter$$Group$$group implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name and the first path segment are both the literal "group", so
    // "/group/CheckGroupOrStudio" becomes the path "/group/checkgrouporstudio".
    atlas.put("/group/CheckGroupOrStudio", RouteMeta.build(RouteType.ACTIVITY, CheckGroupOrStudioActivity.class, "/group/checkgrouporstudio", "group", null, -1, -2147483648));
    atlas.put("/group/GroupChat", RouteMeta.build(RouteType.ACTIVITY, GroupChatActivity.class, "/group/groupchat", "group", null, -1, -2147483648));
    atlas.put("/group/GroupDetail", RouteMeta.build(RouteType.ACTIVITY, GroupDetailActivity.class, "/group/groupdetail", "group", null, -1, -2147483648));
    atlas.put("/group/GroupNotification", RouteMeta.build(RouteType.ACTIVITY, GroupNotificationActivity.class, "/group/groupnotification", "group", null, -1, -2147483648));
    // The keys "/group/OneToOneChat" and "/group/OneToOneChatDetail" differ only by a suffix, and
    // as separate map keys each keeps its own activity.
    atlas.put("/group/OneToOneChat", RouteMeta.build(RouteType.ACTIVITY, OneToOneChatActivity.class, "/group/onetoonechat", "group", null, -1, -2147483648));
    atlas.put("/group/OneToOneChatDetail", RouteMeta.build(RouteType.ACTIVITY, OneToOneChatDetailActivity.class, "/group/onetoonechatdetail", "group", null, -1, -2147483648));
  }
}
