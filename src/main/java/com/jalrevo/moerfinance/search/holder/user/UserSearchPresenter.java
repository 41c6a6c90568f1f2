/*
 * Loads one page of user search results from SearchRemoteApi and drives the attached view. It
 * first shows or hides the search history panel depending on the keyword. It then shows the empty
 * state, replaces the list or extends it, and ends the refresh indicator whether the request
 * succeeds or fails.
 */
package com.jalrevo.moerfinance.search.holder.user;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.search.SearchContract;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.model.Users;

import java.util.List;

/**
 * 搜索用户
 */

public class UserSearchPresenter extends SearchContract.UsersPresenter {

    private final SearchRemoteApi model;

    public UserSearchPresenter(SearchRemoteApi model) {
        this.model = model;
    }

    @Override
    public void loadUsers(String keyword, final PagerState pagerState, final List<Users.ListBean> list) {
        // Without an attached view, nothing is requested.
        if (presenterView == null) {
            return;
        }
        // The request below is still sent for an empty or null keyword; only the visibility of the
        // history panel depends on the keyword.
        if (TextViewUtils.isEmptyOrNull(keyword)) {
            presenterView.showSearchHistory();
        } else {
            presenterView.hideSearchHistory();
        }
        model.searchUsers(keyword, pagerState.getPageNumber(), pagerState.getPageSize()).subscribe(new CallbackObserver<Users>(this) {
            @Override
            public void onValue(Users user) {
                // Zero total records shows the empty state. Otherwise, page 1 replaces the list,
                // and later pages are combined by ListUtil.mergeList with the list the view passed
                // in.
                if (user.getTotalRecord() == 0) {
                    presenterView.showEmpty();
                } else {
                    presenterView.onRefreshComplete();
                    if (pagerState.getPageNumber() == 1) {
                        presenterView.showUsers(user.getTotalRecord(), user.getList());
                    } else {
                        List<Users.ListBean> userList = ListUtil.mergeList(true, list, user.getList());
                        presenterView.showUsers(user.getTotalRecord(), userList);
                    }
                }
                // Runs for both outcomes of a successful response, so the pull-to-refresh
                // animation always ends.
                presenterView.onLoadComplete();
            }

            @Override
            public void onErrorOccurred(Throwable ex) {
                // Errors go to the base observer and then to the app's error handler, and the
                // refresh animation is still ended.
                super.onErrorOccurred(ex);
                MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(), ex);
                presenterView.onLoadComplete();
            }
        });
    }
}
