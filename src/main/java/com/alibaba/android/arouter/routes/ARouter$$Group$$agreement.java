/*
 * Adds the single agreement activity route to ARouter's table when that group loads.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrevo.moerfinance.agreement.AgreementActivity;

import java.util.Map;

/**
 * The "agreement" route group: the agreement screen that the research subscription opens by its
 * path, written out as the other groups are.
 */
public class ARouter$$Group$$agreement implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keeps the capitalised path as the key while the meta stores a lower-cased copy; no parameter
    // types are declared.
    atlas.put("/agreement/Agreement", RouteMeta.build(RouteType.ACTIVITY, AgreementActivity.class, "/agreement/agreement", "agreement", null, -1, Integer.MIN_VALUE));
  }
}
