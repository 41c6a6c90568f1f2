/*
 * Pairs this screen's view and presenter. The presenter's load fetches data and reports back to
 * the view through showInfo, showEmpty or hideLoading.
 */
package com.jalrevo.moerfinance.research.boardsecretarydiggold;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.research.model.BoardSecretaryDigGoldInfo;

public interface BoardSecretaryDigGoldContract extends PresenterContracts {

    /**
     * Callbacks that the presenter invokes on the screen once a load finishes or fails.
     */
    interface View2 extends ViewContract<Presenter> {

        void showInfo(BoardSecretaryDigGoldInfo info);

        void showEmpty();

        void hideLoading();
    }

    abstract class Presenter extends BasePresenter<View2> {

        /**
         * When merge is true and info is non-null, the new items are combined with info's items.
         * Otherwise only the new items are shown.
         */
        public abstract void load(String firstSourceId, String endSourceId, boolean merge, BoardSecretaryDigGoldInfo info);
    }

}
