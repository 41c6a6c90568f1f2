/*
 * Loads one tab's order records from the repository and pushes them to the attached view, either
 * merged with what the view already shows or as a fresh list.
 */
package com.jalrevo.moerfinance.account.history.service;

import com.jalrevo.moerfinance.account.history.RecordContract;
import com.jalrevo.moerfinance.account.history.model.OrderRecord;
import com.jalrevo.moerfinance.core.history.OrderHistoryRepository;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.network.CallbackObserver;

import java.util.ArrayList;
import java.util.List;

public class RecordListPresenterImpl
        extends RecordContract.RecordListPresenter
{
    private OrderHistoryRepository provider;

    public RecordListPresenterImpl(OrderHistoryRepository provider) {
        this.provider = provider;
    }

    private boolean hasTypeFilter(String type) {
        return type != null;
    }

    /**
     * Only a filtered request can be reported as empty; an empty unfiltered result goes on to
     * showRecords as an empty list.
     */
    private boolean isEmptyResult(String type, List<OrderRecord> records) {
        return type != null && (records == null || records.size() == 0);
    }

    @Override
    public void loadRecords(String userId, String orderStatus, final String type, final List<OrderRecord> oldRecords) {
        // userId, orderStatus and type are passed unchanged to the repository.
        provider.fetchUserOrders(userId, orderStatus, type)
                .subscribe(new CallbackObserver<List<OrderRecord>>(this) {
                    @Override
                    public void onValue(List<OrderRecord> list) {
                        // The view may have detached while the request was in flight, in which
                        // case the result is dropped.
                        if(presenterView != null) {
                            if(isEmptyResult(type, list)) {
                                presenterView.showEmptyView();
                            } else {

                                List<OrderRecord> result = new ArrayList<>();
                                // With a goods type, the new records are combined with oldRecords
                                // through ListUtil.mergeList; without one, only the new records
                                // are kept. Either way the view receives a newly built list.
                                if(hasTypeFilter(type)) {
                                    result.addAll(ListUtil.mergeList(true, oldRecords, list));
                                } else {
                                    result.addAll(list);
                                }
                                presenterView.showRecords(result);
                                presenterView.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onErrorOccurred(Throwable throwable) {
                        // As in onValue, the view may have detached before the error arrived.
                        MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(), throwable);
                        if(presenterView != null) {
                            presenterView.hideLoading();
                        }
                    }
                });
    }
}
