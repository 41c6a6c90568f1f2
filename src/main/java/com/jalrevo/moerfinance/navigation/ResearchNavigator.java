/*
 * Singleton that opens the stock-select tools route from an Activity;
 * ActivityNavigator.stockSelect and openProductList reach the same route path.
 */
package com.jalrevo.moerfinance.navigation;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.common.RouteConstants.ResearchRoutes;

/**
 * 投研列表（选股工具）页面。
 */
public class ResearchNavigator {

    private static final ResearchNavigator INSTANCE = new ResearchNavigator();

    public static ResearchNavigator getInstance() {
        return INSTANCE;
    }

    public void startResearchList(Activity activity) {
        ARouter.getInstance().build(ResearchRoutes.selectStockToolsPath).navigation(activity);
    }
}
