/*
 * Defines the row contract for one trading day. The presenter holds a HeroesOfOneDay and pushes
 * the selected sales-department list, the selected individual-stock list or the loaded stock
 * dynamics to the view. The view also supplies a Context, which is used for showing load errors.
 */
package com.jalrevo.moerfinance.stockhero.homepage;

import android.content.Context;

import com.jalrevo.moerfinance.core.preferencestock.StockItem;
import com.jalrevo.moerfinance.framework.ResultCallback;
import com.jalrevo.moerfinance.framework.TypeMarker;
import com.jalrevo.moerfinance.stockhero.model.HeroesOfOneDay;
import com.jalrevo.moerfinance.stockhero.model.IndividualStockBean;
import com.jalrevo.moerfinance.stockhero.model.SalesDepartmentBean;

import java.util.List;

public interface StockHeroViewHolderContract {
    interface View2 extends TypeMarker<Presenter> {
        void showSalesDepartments(List<SalesDepartmentBean> data);

        void showIndividualStocks(List<IndividualStockBean> salesDepartmentBean);

        void showStockDynamics(List<StockItem> dynamicInfoArrayList);

        Context getContext();
    }

    interface Presenter extends ResultCallback<View2> {
        void setHeroes(HeroesOfOneDay heroesOfOneDay);

        void showSalesDepartments();

        void showIndividualStocks();

        void loadStockDynamics();
    }
}
