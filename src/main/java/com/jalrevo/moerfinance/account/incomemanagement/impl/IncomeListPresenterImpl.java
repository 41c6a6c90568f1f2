/*
 * Loads one page of income records for a type from IncomeRepository and decides how the list view
 * shows them. The result arrives on a CallbackObserver and is used only while a view is attached.
 * An empty or null page 1 gives the no-data state, and an empty later page gives the empty state.
 * Otherwise page 1 replaces the list, and later pages are merged with the orders already shown
 * through ListUtil.mergeList. A new list is passed to showList, then loading is hidden. Errors go
 * to the shared exception handler, and loading is hidden there as well.
 */
package com.jalrevo.moerfinance.account.incomemanagement.impl;

import com.jalrevo.moerfinance.account.incomemanagement.IncomeManagementContract;
import com.jalrevo.moerfinance.account.incomemanagement.OrderTypeCodes;
import com.jalrevo.moerfinance.account.incomemanagement.model.OrderDetail;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.income.api.IncomeRepository;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.CallbackObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益列表
 */
public class IncomeListPresenterImpl extends IncomeManagementContract.IncomeListPresenter {

    private IncomeRepository incomeService;

    public IncomeListPresenterImpl(IncomeRepository service) {
        this.incomeService = service;
    }

    @Override
    public void loadIncomeList(String type, final PagerState pagerState, final List<OrderDetail> datas) {
        incomeService.fetchIncomeRecords(type, pagerState).subscribe(new CallbackObserver<List<OrderDetail>>(this) {
            @Override
            public void onValue(List<OrderDetail> orders) {
                if (presenterView != null) {
                    // The branch is chosen by the page number rather than the type argument;
                    // "1" marks the case that replaces instead of merging.
                    String pageNumber = String.valueOf(pagerState.getPageNumber());
                    // Example: page 1 with zero orders calls showNoDataState, and page 3 with zero
                    // orders calls showEmptyState; neither empty branch calls hideLoading.
                    if (isEmptyTypeOne(pageNumber, orders)) {
                        presenterView.showNoDataState();
                    } else if (isEmptyOtherType(pageNumber, orders)) {
                        presenterView.showEmptyState();
                    } else {
                        List<OrderDetail> tempList = new ArrayList<>();
                        if (isNotTypeOne(pageNumber)) {
                            // Appends the new page to what is already loaded; page 1 shows
                            // only the latest result.
                            tempList.addAll(ListUtil.mergeList(true, datas, orders));
                        } else {
                            tempList.addAll(orders);
                        }
                        presenterView.showList(tempList);
                        // hideLoading comes after showList, so the new rows are in place before
                        // loading is dismissed.
                        presenterView.hideLoading();
                    }
                }
            }

            @Override
            public void onErrorOccurred(Throwable throwable) {
                // The handler runs even when the view is gone; only the view callback below is
                // guarded.
                MoerExceptionHandler.getInstance().tryHandleMoerError(IncomeListPresenterImpl.this.getContext(), throwable);
                // As in onValue, the view may already be detached when an error arrives.
                if (presenterView != null) {
                    presenterView.hideLoading();
                }
            }
        });
    }

    /**
     * The parameter holds the page number as text; String.valueOf(1) gives "1", which equals
     * FLAG_ONE, and any other page does not match.
     */
    private boolean isEmptyTypeOne(String type, List<OrderDetail> orders) {
        return OrderTypeCodes.FLAG_ONE.equals(type) && (orders == null || orders.size() == 0);
    }

    private boolean isNotTypeOne(String type) {
        return !OrderTypeCodes.FLAG_ONE.equals(type);
    }

    /**
     * Together with isEmptyTypeOne, this covers every null or empty result, so the merge branch
     * only ever sees a non-empty list.
     */
    private boolean isEmptyOtherType(String type, List<OrderDetail> orders) {
        return !OrderTypeCodes.FLAG_ONE.equals(type) && (orders == null || orders.size() == 0);
    }

}
