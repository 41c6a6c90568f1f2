/*
 * Runs a stock search for a keyword and page and reports the outcome to the attached view. An
 * empty keyword shows search history and a non-empty one hides it, but the request is sent in both
 * cases. On success, a total of zero shows the empty state. Page 1 replaces the rows, while later
 * pages are merged onto the list the caller passes in. Success and error both end with
 * onLoadComplete so the pull indicator stops.
 */
package com.jalrevo.moerfinance.search.holder.stock;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.search.SearchContract;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.model.Stocks;

import java.util.List;

/**
 * 个股列表presenter
 */
public class StockPresenter extends SearchContract.StocksPresenter {
    private final SearchRemoteApi repository;

    public StockPresenter(SearchRemoteApi repository) {
        this.repository = repository;
    }

    @Override
    public void loadStocks(String string, PagerState pagerState, final List<Stocks.ListBean> listBeanList) {
        // With no view attached, nothing is requested, since every callback reports to
        // presenterView.
        if (presenterView == null) {
            return;
        }
        if (TextViewUtils.isEmptyOrNull(string)) {
            presenterView.showSearchHistory();
        } else {
            presenterView.hideSearchHistory();
        }

        repository.searchStocks(string, pagerState.getPageNumber(), pagerState.getPageSize())
                .subscribe(new CallbackObserver<Stocks>(this) {
                    @Override
                    public void onValue(Stocks stocks) {
                        // Emptiness is judged by the server's total record count, not by the size
                        // of the returned list.
                        if (stocks.getTotalRecord() == 0) {
                            presenterView.showEmpty();
                        } else {
                            presenterView.onRefreshComplete();
                            if (pagerState.getPageNumber() == 1) {
                                presenterView.showStocks(stocks.getTotalRecord(), stocks.getList());
                            } else {
                                // Later pages are combined with the caller's current list, so the
                                // view always receives every row loaded so far.
                                List<Stocks.ListBean> listBean = ListUtil.mergeList(true, listBeanList, stocks.getList());
                                presenterView.showStocks(stocks.getTotalRecord(), listBean);
                            }
                        }
                        // Runs after either branch, so a refresh indicator is released even when
                        // the result is empty.
                        presenterView.onLoadComplete();
                    }

                    @Override
                    public void onErrorOccurred(Throwable throwable) {
                        // The base observer's handling runs first, then the shared handler gets
                        // the throwable and this presenter's context.
                        super.onErrorOccurred(throwable);
                        MoerExceptionHandler.getInstance().tryHandleMoerError(StockPresenter.this.getContext(), throwable);
                        presenterView.onLoadComplete();
                    }
                });
    }
}
