/*
 * Fills the caller's map with the two ACTIVITY routes of group "gift". The two activity classes
 * come from different packages yet share one group because their keys share the first segment
 * "gift".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.jalrevo.moerfinance.article.gift.GiftArticleActivity;
import com.jalrevo.moerfinance.user.recommend.gift.InvestmentPackageActivity;

import java.util.Map;

public class ARouter$$Group$$gift implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key is distinct, so neither put overwrites the other; a route added later under an
    // existing key would replace it.
    atlas.put("/gift/GiftArticle", RouteMeta.build(RouteType.ACTIVITY, GiftArticleActivity.class, "/gift/giftarticle", "gift", null, -1, -2147483648));
    atlas.put("/gift/InvestmentPackage", RouteMeta.build(RouteType.ACTIVITY, InvestmentPackageActivity.class, "/gift/investmentpackage", "gift", null, -1, -2147483648));
  }
}
