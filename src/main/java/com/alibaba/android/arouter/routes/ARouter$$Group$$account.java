/*
 * Supplies ARouter with the account group's three activity routes when the group is loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrevo.moerfinance.account.history.PurchaseRecordActivity;
import com.jalrevo.moerfinance.account.incomemanagement.IncomeManagementActivity;
import com.jalrevo.moerfinance.account.order.ArticleOrderManagementActivity;

import java.util.Map;

/**
 * The "account" group: the account-centre screens that RouteConstants.AccountRoutes names.
 */
public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Maps each path to its activity class with the ACTIVITY type. The map key keeps its capitals
    // while the stored path is lower-cased, and the null argument means no parameter types are
    // declared for the screen.
    atlas.put("/account/IncomeManagementActivity", RouteMeta.build(RouteType.ACTIVITY, IncomeManagementActivity.class, "/account/incomemanagementactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/ArticleOrderManagement", RouteMeta.build(RouteType.ACTIVITY, ArticleOrderManagementActivity.class, "/account/articleordermanagement", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/PurchaseRecord", RouteMeta.build(RouteType.ACTIVITY, PurchaseRecordActivity.class, "/account/purchaserecord", "account", null, -1, Integer.MIN_VALUE));
  }
}
