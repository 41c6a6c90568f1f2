/*
 * Declares the view and presenter pairs behind purchase history: one for the per-tab order lists
 * and one for the paged monthly-service header.
 */
package com.jalrevo.moerfinance.account.history;

import com.jalrevo.moerfinance.account.history.model.GoodsInfo;
import com.jalrevo.moerfinance.account.history.model.OrderRecord;
import com.jalrevo.moerfinance.framework.PresenterContracts;

import java.util.List;

public interface RecordContract
        extends PresenterContracts {

    interface RecordListView
            extends ViewContract<RecordListPresenter>
    {
        void showRecords(List<OrderRecord> records);

        void showEmptyView();

        void hideLoading();
    }

    abstract class RecordListPresenter
            extends BasePresenter<RecordListView>
    {
        /**
         * records is what the view already shows; the shown implementation merges new results into
         * it when goodsType is given and replaces it otherwise.
         */
        public abstract void loadRecords(String userId, String orderStatus, String goodsType, List<OrderRecord> records);
    }

    interface MonthlyServiceView
            extends ViewContract<MonthlyServicePresenter>
    {
        void showMonthlyServices(List<GoodsInfo> list);

        void showLoadMore();

        void showNoMore();

        void hideLoadMore();

        void showEmpty();
    }

    abstract class MonthlyServicePresenter
            extends BasePresenter<MonthlyServiceView>
    {
        /**
         * page counts from 1; page 1 fetches the full list and later pages slice it.
         */
        public abstract void loadPage(int page);
    }

}
