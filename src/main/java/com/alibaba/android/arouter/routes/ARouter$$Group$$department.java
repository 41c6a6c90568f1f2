/*
 * Registers the single activity of the "department" route group, putting one RouteMeta under the
 * mixed-case key "/department/SalesDepartmentDetail" into the supplied map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.SalesDepartmentDetailActivity;

import java.util.Map;

public class ARouter$$Group$$department implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument, "department", equals the first segment of both the key and the
    // lower-cased path.
    atlas.put("/department/SalesDepartmentDetail", RouteMeta.build(RouteType.ACTIVITY, SalesDepartmentDetailActivity.class, "/department/salesdepartmentdetail", "department", null, -1, -2147483648));
  }
}
