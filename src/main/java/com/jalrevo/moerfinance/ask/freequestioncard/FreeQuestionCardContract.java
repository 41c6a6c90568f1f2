/*
 * Declares the contract between the card list view and its presenter: the presenter exposes
 * loadCards, and the view receives the parsed result through showCards.
 */
package com.jalrevo.moerfinance.ask.freequestioncard;

import com.jalrevo.moerfinance.ask.freequestioncard.model.FreeQuestionCardResponse;
import com.jalrevo.moerfinance.framework.PresenterContracts;

public interface FreeQuestionCardContract extends PresenterContracts {

    interface View2 extends PresenterContracts.ViewContract<FreeQuestionCardContract.Presenter> {
        void showCards(FreeQuestionCardResponse response);
    }

    abstract class Presenter extends PresenterContracts.BasePresenter<FreeQuestionCardContract.View2> {
        /** 获取免费提问卡数据 */
        public abstract void loadCards();
    }
}
