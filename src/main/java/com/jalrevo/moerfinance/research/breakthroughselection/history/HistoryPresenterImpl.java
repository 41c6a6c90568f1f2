/*
 * Fetches one page of history from ResearchApi for a date cursor and hands the result to the
 * attached view. On success the view gets the list; on failure it gets showLoadError after the
 * shared exception handler has seen the error.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.history;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.HistoryInfo;

import java.util.List;

public class HistoryPresenterImpl extends HistoryContract.HistoryPresenter {
    private ResearchApi repository;

    public HistoryPresenterImpl(ResearchApi mResearchApi){
        repository = mResearchApi;
    }

    @Override
    public void loadHistory(String lastDate) {
        repository.getStockHistory(lastDate).subscribe(new CallbackObserver<List<HistoryInfo>>(this) {
            @Override
            public void onValue(List<HistoryInfo> infoList) {
                // Results are forwarded only while a view is set on the presenter.
                if (presenterView != null) {
                    presenterView.showHistory(infoList);
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // The common handler runs first, so the error is handled even when no view is set.
                MoerExceptionHandler.getInstance().tryHandleMoerError(HistoryPresenterImpl.this.getContext(), e);
                if (presenterView != null) {
                    presenterView.showLoadError();
                }
            }
        });
    }

}
