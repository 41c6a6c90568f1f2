/*
 * Loads a stock's trade detail from StockHeroRepository and delivers the result to the bound view,
 * or sends any error to the shared exception handler.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.stockhero.StockHeroRepository;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.stockhero.stockdetail.info.StockTradeDetail;

public class StockHeroDetailPresenterImpl extends StockHeroDetailContract.StockHeroDetailPresenter {

    private StockHeroRepository repository;

    public StockHeroDetailPresenterImpl(StockHeroRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadDetail(String stockCode, String tradingDate) {
        // The observer is given this presenter, and its callbacks use both presenterView and the
        // presenter's context.
        repository.getStockHeroInfo(stockCode, tradingDate)
                .subscribe(new CallbackObserver<StockTradeDetail>(this) {
                    @Override
                    public void onValue(StockTradeDetail detail) {
                        // The view may have been detached by the time the response arrives, and in
                        // that case the result is dropped.
                        if (presenterView != null) {
                            presenterView.showDetail(detail);
                        }
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        // Errors go only to the global handler; the view is not told, so it keeps
                        // whatever it was already showing.
                        MoerExceptionHandler.getInstance().tryHandleMoerError(StockHeroDetailPresenterImpl.this.getContext(), e);
                    }
                });
    }
}
