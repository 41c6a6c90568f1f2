/*
 * Adds the two ACTIVITY routes of group "join", GroupJoinPayActivity and GroupJoinVerifyActivity,
 * to the caller's map, each under a mixed-case key with a lower-cased path copy in its RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.group.join.GroupJoinPayActivity;
import com.jalrevo.moerfinance.group.join.GroupJoinVerifyActivity;

import java.util.Map;

public class ARouter$$Group$$join implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The two keys differ, so both entries remain; a later put under either key would replace it.
    atlas.put("/join/GroupJoinPay", RouteMeta.build(RouteType.ACTIVITY, GroupJoinPayActivity.class, "/join/groupjoinpay", "join", null, -1, -2147483648));
    atlas.put("/join/GroupJoinVerify", RouteMeta.build(RouteType.ACTIVITY, GroupJoinVerifyActivity.class, "/join/groupjoinverify", "join", null, -1, -2147483648));
  }
}
