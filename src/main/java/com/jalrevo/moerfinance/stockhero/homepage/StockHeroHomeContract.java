/*
 * Declares the home page contract. The view can end a refresh, redraw its list and report that
 * there is no more data. The presenter loads a given trading day, or the day after the last loaded
 * one in its trading-day list.
 */
package com.jalrevo.moerfinance.stockhero.homepage;

import com.jalrevo.moerfinance.framework.PresenterContracts;

public interface StockHeroHomeContract extends PresenterContracts {
    interface View2 extends ViewContract<Presenter> {
        void finishRefresh();
        void notifyDataChanged();
        void showNoMoreData();
    }

    abstract class Presenter extends PresenterContracts.BasePresenter<View2> {

        public abstract void loadNextDay();

        public abstract void loadDay(String tradeDate);
    }
}
