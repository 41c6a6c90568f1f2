/*
 * Pairs the department screen's presenter with its view. The presenter starts the two loads, and
 * the view receives the ranking, a signal that the stock list changed, and a request to hide
 * loading.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.department;

import com.jalrevo.moerfinance.framework.PresenterContracts;

/**
 * 描述：营业部查询
 */
public interface SalesDepartmentContract extends PresenterContracts {

    /**
     * DepartmentPresenter implements both loads; neither returns a value, and results reach the
     * view only through View2.
     */
    abstract class Presenter extends BasePresenter<View2>{
        public abstract void loadRanking(String stockCode, String departmentId);
        public abstract void loadStockRankings(String dateType, String departmentId, String page);
    }

    interface View2 extends ViewContract<Presenter>{
        void showRanking(DepartmentRanking ranking);
        void showStockRankings();
        void hideLoading();
    }
}
