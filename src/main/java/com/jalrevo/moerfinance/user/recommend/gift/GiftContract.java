/*
 * Pairs the gift screen's view, which renders a GiftResponse, with an abstract presenter that
 * loads one for a rank type.
 */
package com.jalrevo.moerfinance.user.recommend.gift;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.user.recommend.model.GiftResponse;

public interface GiftContract extends PresenterContracts {

    interface View2 extends PresenterContracts.ViewContract<Presenter> {
        void showGift(GiftResponse response);
    }

    abstract class Presenter extends PresenterContracts.BasePresenter<View2> {

        public abstract void loadGift(String rankType);
    }

}
