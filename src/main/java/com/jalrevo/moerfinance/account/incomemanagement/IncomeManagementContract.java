/*
 * Pairs each view contract with its presenter. The summary presenter loads one MonthIncome and
 * passes it to showSummary. The list presenter loads one page of orders for a type code and then
 * calls showList, showNoDataState or showEmptyState, with hideLoading after a shown list or an
 * error.
 */
package com.jalrevo.moerfinance.account.incomemanagement;

import com.jalrevo.moerfinance.account.incomemanagement.model.MonthIncome;
import com.jalrevo.moerfinance.account.incomemanagement.model.OrderDetail;
import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.i.listener.PagerState;

import java.util.List;

public interface IncomeManagementContract extends PresenterContracts {

    interface IncomeSummaryView extends PresenterContracts.ViewContract<IncomeSummaryPresenter> {
        void showSummary(MonthIncome month);
    }

    abstract class IncomeSummaryPresenter extends PresenterContracts.BasePresenter<IncomeSummaryView> {
        public abstract void loadSummary();
    }

    interface IncomeListView extends PresenterContracts.ViewContract<IncomeListPresenter> {
        void hideLoading();

        void showList(List<OrderDetail> orders);

        void showNoDataState();

        void showEmptyState();
    }

    abstract class IncomeListPresenter extends PresenterContracts.BasePresenter<IncomeListView> {
        /**
         * orders is the list the view already shows; the implementation merges the new page into
         * it unless the page number is 1.
         */
        public abstract void loadIncomeList(String type, PagerState state, List<OrderDetail> orders);
    }

}
