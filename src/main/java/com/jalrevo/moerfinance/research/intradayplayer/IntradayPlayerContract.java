/*
 * Defines the player screen's MVP pair: the presenter loads player data for a product id, and the
 * view receives it through onPlayerLoaded.
 */
package com.jalrevo.moerfinance.research.intradayplayer;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.research.model.IntradayPlayer;

public interface IntradayPlayerContract extends PresenterContracts {
    interface View2 extends PresenterContracts.ViewContract<Presenter> {
        void onPlayerLoaded(IntradayPlayer playerInfo);
    }

    abstract class Presenter extends PresenterContracts.BasePresenter<View2> {
        public abstract void loadPlayer(String productId);
    }
}
