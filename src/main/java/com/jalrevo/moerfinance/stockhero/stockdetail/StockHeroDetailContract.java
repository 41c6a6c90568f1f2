/*
 * Pairs the stock-hero detail presenter with its view: the presenter's loadDetail takes a stock
 * code and trading day, and the view receives the result through showDetail.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.stockhero.stockdetail.info.StockTradeDetail;

public interface StockHeroDetailContract extends PresenterContracts {
    abstract class StockHeroDetailPresenter extends BasePresenter<StockHeroDetailContract.StockHeroDetailView> {
        public abstract void loadDetail(String stockCode, String tradingday);
    }

    interface StockHeroDetailView extends ViewContract<StockHeroDetailContract.StockHeroDetailPresenter> {
        void showDetail(StockTradeDetail detail);
    }
}
