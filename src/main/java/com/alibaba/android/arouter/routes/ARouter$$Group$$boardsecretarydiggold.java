/*
 * Registers one activity route, leading to BoardSecretaryDigGoldActivity, when ARouter loads the
 * boardsecretarydiggold group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrevo.moerfinance.research.boardsecretarydiggold.BoardSecretaryDigGoldActivity;

import java.util.Map;

/**
 * The "boardsecretarydiggold" route group: the paths common/RouteConstants names for these screens, written out as
 * the other groups are.
 */
public class ARouter$$Group$$boardsecretarydiggold implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keeps the capitals of the path in the map key while the stored path is lower-cased. The
    // group is boardsecretarydiggold, and no parameter types are declared.
    atlas.put("/boardsecretarydiggold/BoardSecretaryDigGold", RouteMeta.build(RouteType.ACTIVITY, BoardSecretaryDigGoldActivity.class, "/boardsecretarydiggold/boardsecretarydiggold", "boardsecretarydiggold", null, -1, Integer.MIN_VALUE));
  }
}
