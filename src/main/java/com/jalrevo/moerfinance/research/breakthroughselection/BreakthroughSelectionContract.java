/*
 * Pairs the two roles of the breakthrough selection screen: the presenter's load fetches the data,
 * and the view receives each result through showInfo.
 */
package com.jalrevo.moerfinance.research.breakthroughselection;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.research.model.BreakthroughSelectionInfo;

public interface BreakthroughSelectionContract extends PresenterContracts {
    interface View2 extends PresenterContracts.ViewContract<Presenter> {

        void showInfo(BreakthroughSelectionInfo info);

    }

    abstract class Presenter extends PresenterContracts.BasePresenter<View2> {
        public abstract void load();
    }
}
