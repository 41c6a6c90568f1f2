/*
 * Fetches a sales department's ranking and its paged list of stock rankings from
 * StockHeroRepository and passes the results to the bound view. Each load subscribes with a
 * CallbackObserver tied to this presenter. Values go to presenterView, errors go to
 * ExceptionHandler with the current context, and completion hides the loading indicator. The stock
 * list is never handed to the view: rows are written into the rankingItems list given to the
 * constructor, so whoever shares that list sees them when showStockRankings is called.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.department;

import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.stockhero.StockHeroRepository;

import java.util.List;

public class DepartmentPresenter extends SalesDepartmentContract.Presenter {

    private StockHeroRepository service;

    /**
     * Shared with the caller and filled in place; this presenter never replaces the reference.
     */
    private List<StockRankingItem> rankingItems;

    public DepartmentPresenter(StockHeroRepository service, List<StockRankingItem> rankingItems) {
        this.service = service;
        this.rankingItems = rankingItems;
    }

    @Override
    public void loadRanking(String stockCode, String departmentId) {
        service.getDepartmentDetail(stockCode, departmentId).subscribe(new CallbackObserver<DepartmentRanking>(this) {
            @Override
            public void onValue(DepartmentRanking departmentRanking) {
                presenterView.showRanking(departmentRanking);
            }

            @Override
            public void onErrorOccurred(Throwable throwable) {
                ExceptionHandler.getInstance().tryHandleMoerError(getContext(), throwable);
            }

            @Override
            public void onCompleted() {
                presenterView.hideLoading();
            }
        });
    }

    @Override
    public void loadStockRankings(String dateType, String departmentId, final String page) {
        // page must be non-null, because the callback compares it with equals.
        service.getDepartmentStockList(dateType, departmentId, page).subscribe(new CallbackObserver<List<StockRankingItem>>(this) {
            @Override
            public void onValue(List<StockRankingItem> items) {
                // the first page replaces what was loaded before
                if (page.equals("1")) {
                    // Only the exact string "1" resets the list. Loading page "1" and then page
                    // "2" leaves both pages in order, with page 2's rows after page 1's.
                    rankingItems.clear();
                }
                rankingItems.addAll(items);
                // The view is notified only after the list has changed, so it reads the new rows.
                presenterView.showStockRankings();
            }

            @Override
            public void onErrorOccurred(Throwable throwable) {
                ExceptionHandler.getInstance().tryHandleMoerError(getContext(), throwable);
            }

            @Override
            public void onCompleted() {
                presenterView.hideLoading();
            }
        });
    }
}
