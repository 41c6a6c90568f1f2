/*
 * Fetches the card list through AskRemoteApi and forwards it to the attached view. loadCards
 * returns at once when presenterView is null; otherwise it subscribes to loadFreeQuestionCards and
 * hands each delivered response to showCards.
 */
package com.jalrevo.moerfinance.ask.freequestioncard.mvp;

import com.jalrevo.moerfinance.ask.freequestioncard.FreeQuestionCardContract;
import com.jalrevo.moerfinance.ask.freequestioncard.model.FreeQuestionCardResponse;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.core.ask.parser.AskRemoteApi;

public class FreeQuestionCardPresenter extends FreeQuestionCardContract.Presenter {
    private AskRemoteApi repository ;

    public FreeQuestionCardPresenter(AskRemoteApi repository) {
        this.repository = repository;
    }

    @Override
    public void loadCards() {
        if(presenterView == null) {
            return;
        }

        // Only onValue is overridden, so the success path is the only handling written here;
        // anything else is left to CallbackObserver.
        repository.loadFreeQuestionCards().subscribe(new CallbackObserver<FreeQuestionCardResponse>(this) {
            @Override
            public void onValue(FreeQuestionCardResponse response) {
                presenterView.showCards(response);
            }
        });
    }
}
