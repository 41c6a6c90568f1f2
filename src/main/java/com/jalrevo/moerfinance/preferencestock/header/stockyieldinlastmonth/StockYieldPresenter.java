/*
 * Loads yield info for a stock from the repository and passes it to the attached view. Errors go
 * to the app's shared exception handler instead of the view.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.stockyield.StockYieldRepository;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder.StockYieldInfo;

public class StockYieldPresenter extends StockYieldContract.Presenter {

    private StockYieldRepository model;

    public StockYieldPresenter(StockYieldRepository model){
        this.model=model;
    }

    @Override
    public void loadYield(String code) {
        // The observer is given the presenter, and its callbacks run whenever the repository
        // stream emits or fails.
        model.loadRelatedContent(code).subscribe(new CallbackObserver<StockYieldInfo>(this) {
            @Override
            public void onValue(StockYieldInfo value) {
                // The result is dropped when no view is attached, so a late response after
                // detaching does not touch a removed view.
                if(null != presenterView){
                    presenterView.showYieldInfo(value);
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // Errors are passed to the global handler with the presenter's context; the view
                // is left as it was, with no change in visibility.
                MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(),e);
            }
        });
    }
}
