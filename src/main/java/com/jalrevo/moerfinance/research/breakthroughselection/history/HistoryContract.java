/*
 * Pairs the history list's view and presenter: the presenter loads one page of history from a date
 * cursor, and the view then gets either the page through showHistory or a showLoadError call.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.history;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.research.model.HistoryInfo;

import java.util.List;

public interface HistoryContract extends PresenterContracts{

    interface HistoryView extends PresenterContracts.ViewContract<HistoryContract.HistoryPresenter> {
        void showHistory(List<HistoryInfo> infoList);

        void showLoadError();
    }

    abstract class HistoryPresenter extends PresenterContracts.BasePresenter<HistoryContract.HistoryView> {
        public abstract void loadHistory(String lastDate);
    }
}
