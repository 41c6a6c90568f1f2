/*
 * Fetches breakthrough selection data from the injected ResearchApi and passes it to the attached
 * view. Every load call subscribes anew, and failures go to the shared exception handler instead
 * of the view.
 */
package com.jalrevo.moerfinance.research.breakthroughselection;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.BreakthroughSelectionInfo;

public class BreakthroughSelectionPresenterImpl extends BreakthroughSelectionContract.Presenter{

    private ResearchApi repository;

    /**
     * The repository is supplied by the caller, so the creating view decides which ResearchApi
     * instance is used.
     */
    public BreakthroughSelectionPresenterImpl(ResearchApi repository) {
        this.repository = repository;
    }

    @Override
    public void load() {
        repository.getBreakthroughSelection().subscribe(new CallbackObserver<BreakthroughSelectionInfo>(this) {
            @Override
            public void onValue(BreakthroughSelectionInfo breakthroughSelectionInfo) {
                // A result that arrives while presenterView is null is dropped rather than shown.
                if (null != presenterView) {
                    presenterView.showInfo(breakthroughSelectionInfo);
                }
            }

            @Override
            public void onErrorOccurred(Throwable throwable) {
                MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(), throwable);
            }

        });
    }
}
