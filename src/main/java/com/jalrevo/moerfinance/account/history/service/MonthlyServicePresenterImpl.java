/*
 * Pages a monthly-service list the repository returns in one piece: page 1 fetches and caches it,
 * and every page is then cut from that cache locally and pushed to the view along with whether
 * more can be loaded.
 */
package com.jalrevo.moerfinance.account.history.service;

import com.jalrevo.moerfinance.account.history.RecordContract;
import com.jalrevo.moerfinance.account.history.model.GoodsInfo;
import com.jalrevo.moerfinance.core.history.OrderHistoryRepository;
import com.jalrevo.moerfinance.network.CallbackObserver;

import java.util.ArrayList;
import java.util.List;

public class MonthlyServicePresenterImpl
        extends RecordContract.MonthlyServicePresenter
{
    private OrderHistoryRepository dataSource;

    /**
     * Replaced on each successful page-1 load; later pages only read it, so they rely on an
     * earlier page 1 having filled it.
     */
    private List<GoodsInfo> records;

    public MonthlyServicePresenterImpl(OrderHistoryRepository dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void loadPage(int pagingPosition) {
        // An empty, null or failed fetch shows the empty state and leaves the cache unchanged.
        if(1 == pagingPosition) {
            dataSource.fetchPackages()
                    .subscribe(new CallbackObserver<List<GoodsInfo>>(this) {
                        @Override
                        public void onValue(List<GoodsInfo> list) {
                            if(list == null || list.size() == 0) {
                                presenterView.showEmpty();
                            } else {
                                records = new ArrayList<>();
                                records.addAll(list);
                                loadPageRange(pagingPosition);
                            }
                        }

                        @Override
                        public void onErrorOccurred(Throwable throwable) {
                            presenterView.showEmpty();
                        }
                    });
        } else {
            loadPageRange(pagingPosition);
        }
    }

    /**
     * Page 1 covers indices 0 to 1 and each later page covers five, starting at 2 + (p - 2) * 5.
     * With 9 records, page 1 shows 0-1, page 2 shows 2-6, page 3 shows 7-8 clipped to the size,
     * and page 4 starts at 12, past the end, so showNoMore is called.
     */
    private void loadPageRange(int pagingPosition) {
        if(pagingPosition < 1) return;
        int start, end, pageSize = 2;
        if (1 == pagingPosition) {
            start = 0;
            pageSize = 2;
            end = start + pageSize;
        } else {
            start = pageSize + (pagingPosition - 2) * 5;
            pageSize = 5;
            end = start + pageSize;
        }
        // A first page of two or fewer records is shown whole with no load-more button.
        if(1 == pagingPosition && records.size() <= pageSize) {
            presenterView.hideLoadMore();
            presenterView.showMonthlyServices(records);
            return;
        }
        if(isBeyondTotal(start)) {
            presenterView.showNoMore();
        } else {
            presenterView.showLoadMore();
            if(end <= records.size()) {
                presenterView.showMonthlyServices(subRecords(start, end));
            } else {
                presenterView.showMonthlyServices(subRecords(start, records.size()));
            }
        }
    }

    private List<GoodsInfo> subRecords(int start, int end) {
        List<GoodsInfo> subList = new ArrayList<>();
        for(int i = start; i < end; i++) {
            subList.add(records.get(i));
        }
        return subList;
    }

    private boolean isBeyondTotal(int start) {
        return start > records.size();
    }

}
