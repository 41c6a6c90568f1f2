/*
 * Adds the two activity routes of the "edit" group, ArticleEditActivity and EditStockActivity, to
 * the caller's map, each under its mixed-case path key with a lower-cased path copy inside the
 * RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.article.edit.ArticleEditActivity;
import com.jalrevo.moerfinance.article.edit.EditStockActivity;

import java.util.Map;

public class ARouter$$Group$$edit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries pass null for the parameter-type map and the same trailing -1 and -2147483648,
    // which is Integer.MIN_VALUE.
    atlas.put("/edit/ArticleEdit", RouteMeta.build(RouteType.ACTIVITY, ArticleEditActivity.class, "/edit/articleedit", "edit", null, -1, -2147483648));
    atlas.put("/edit/EditStock", RouteMeta.build(RouteType.ACTIVITY, EditStockActivity.class, "/edit/editstock", "edit", null, -1, -2147483648));
  }
}
