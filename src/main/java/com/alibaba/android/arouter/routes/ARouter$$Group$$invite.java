/*
 * Registers the five ACTIVITY routes of group "invite" into a caller-supplied map from path key to
 * RouteMeta. Four activity classes come from one package and PromotionsInviteActivity from
 * another; they share the group only because every key starts with "/invite/". Each entry stores a
 * lower-cased copy of its key as the path and passes a null parameter-type map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.group.invite.ChooseMonthlyServiceActivity;
import com.jalrevo.moerfinance.group.invite.ChooseMyArticleActivity;
import com.jalrevo.moerfinance.group.invite.CleanUpGroupMemberActivity;
import com.jalrevo.moerfinance.group.invite.InviteEnterGroupActivity;
import com.jalrevo.moerfinance.promotions.invite.PromotionsInviteActivity;

import java.util.Map;

public class ARouter$$Group$$invite implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All five keys are distinct, so the order of the puts does not change the resulting map;
    // "/invite/ChooseMonthlyService" is stored with the path "/invite/choosemonthlyservice".
    atlas.put("/invite/ChooseMonthlyService", RouteMeta.build(RouteType.ACTIVITY, ChooseMonthlyServiceActivity.class, "/invite/choosemonthlyservice", "invite", null, -1, -2147483648));
    atlas.put("/invite/ChooseMyArticle", RouteMeta.build(RouteType.ACTIVITY, ChooseMyArticleActivity.class, "/invite/choosemyarticle", "invite", null, -1, -2147483648));
    atlas.put("/invite/CleanUpGroupMember", RouteMeta.build(RouteType.ACTIVITY, CleanUpGroupMemberActivity.class, "/invite/cleanupgroupmember", "invite", null, -1, -2147483648));
    atlas.put("/invite/InviteEnterGroup", RouteMeta.build(RouteType.ACTIVITY, InviteEnterGroupActivity.class, "/invite/inviteentergroup", "invite", null, -1, -2147483648));
    // This route lives in group "invite" while its activity lives in a different package, so
    // moving the class does not change its key.
    atlas.put("/invite/PromotionsInvite", RouteMeta.build(RouteType.ACTIVITY, PromotionsInviteActivity.class, "/invite/promotionsinvite", "invite", null, -1, -2147483648));
  }
}
