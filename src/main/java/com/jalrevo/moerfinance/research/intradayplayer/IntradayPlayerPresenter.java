/*
 * Loads player details for a product id through ResearchApi.getResearchDetails and passes the
 * result to the attached view. Errors go to MoerExceptionHandler with the presenter's context.
 */
package com.jalrevo.moerfinance.research.intradayplayer;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.IntradayPlayer;

public class IntradayPlayerPresenter extends IntradayPlayerContract.Presenter {
    private ResearchApi model;

    public IntradayPlayerPresenter(ResearchApi model) {
        this.model = model;
    }

    @Override
    public void loadPlayer(String productId) {
        // The observer is given this presenter.
        model.getResearchDetails(productId).subscribe(new CallbackObserver<IntradayPlayer>(this) {

            @Override
            public void onValue(IntradayPlayer ret) {
                // A result that arrives while no view is attached is dropped.
                if (presenterView != null) {
                    presenterView.onPlayerLoaded(ret);
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                MoerExceptionHandler.getInstance().tryHandleMoerError(IntradayPlayerPresenter.this.getContext(), e);
            }
        });
    }
}
