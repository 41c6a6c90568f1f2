/*
 * Loads one page of mentioning users for a stock from the repository and decides what the view
 * does with it. A missing result goes to showNoMoreData, and so does an empty one while loading
 * further pages; otherwise the new rows replace or extend the rows already shown, and the combined
 * list is handed to the view after the loading indicator is stopped. Errors only stop the
 * indicator.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.mentionedbigv;

import com.jalrevo.moerfinance.core.preferencestock.stockyield.StockYieldRepository;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder.UserList;

import java.util.ArrayList;
import java.util.List;

public class MentionedBigVPresenterImpl extends MentionedBigVContract.MentionedBigVPresenter {
    private StockYieldRepository dataSource;

    public MentionedBigVPresenterImpl(StockYieldRepository dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void loadMentionedBigV(String stockCode, PagerState pagerState, boolean loadMore, UserList previousData) {
        dataSource
                .loadBigVMentions(stockCode, pagerState)
                .subscribe(new CallbackObserver<UserList>(this) {
                    @Override
                    public void onValue(UserList userList) {
                        // presenterView may be null by the time the response arrives; the result
                        // is then dropped.
                        if (presenterView != null) {
                            if (hasNoData(userList, loadMore)) {
                                presenterView.showNoMoreData();
                            } else {
                                List<UserList.BigVUser> mergedList = new ArrayList<>();
                                // Merging needs both the flag and an earlier list; a pull-up
                                // before any list was shown falls back to the new page alone.
                                if (loadMore && previousData != null) {
                                    mergedList.addAll(ListUtil.mergeList(true, previousData.getUserListInfo(), userList.getUserListInfo()));
                                } else {
                                    mergedList.addAll(userList.getUserListInfo());
                                }
                                // The response object itself carries the merged rows, and the view
                                // keeps it as previousData for the next page.
                                userList.setUserListInfo(mergedList);
                                presenterView.finishLoading();
                                presenterView.showMentionedBigV(userList);
                            }
                        }
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        if (presenterView != null) {
                            presenterView.finishLoading();
                        }
                    }
                });
    }

    // An empty page only ends the list while loading further pages
    private boolean hasNoData(UserList userList, boolean loadMore) {
        // Traced: a null result or null list gives true either way; an empty list on the first
        // load gives false, so an empty first page is shown with no rows; an empty list with
        // loadMore gives true.
        return userList == null || userList.getUserListInfo() == null
                || (userList.getUserListInfo().size() == 0 && loadMore);
    }
}
