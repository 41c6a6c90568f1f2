/*
 * Connects GiftRepository to the gift view. loadGift subscribes to the fetch and forwards each
 * response to the attached view. Any error goes to the app's exception handler with the
 * presenter's context.
 */
package com.jalrevo.moerfinance.user.recommend.gift;

import com.jalrevo.moerfinance.core.exception.AppExceptionHandler;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.user.recommend.api.GiftRepository;
import com.jalrevo.moerfinance.user.recommend.model.GiftResponse;

public class GiftPresenter extends GiftContract.Presenter {

    private GiftRepository repository;

    public GiftPresenter(GiftRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadGift(String rankType) {
        repository.fetchGift(rankType)
                .subscribe(new CallbackObserver<GiftResponse>(this) {
                    @Override
                    public void onValue(GiftResponse giftResponse) {
                        // The view may have detached before the response arrives; in that case the
                        // value is dropped.
                        if (presenterView != null) {
                            presenterView.showGift(giftResponse);
                        }
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        AppExceptionHandler.getInstance().tryHandleMoerError(GiftPresenter.this.getContext(), e);
                    }
                });
    }
}
