/*
 * Runs a live room search for one tab type and splits the results into a left list and a right
 * list, which the view receives together with the total and the type. The response's live type
 * chooses the side: 1 goes to the left, and any other value is treated as 2 and goes to the right.
 * On page 1 the chosen side gets only the new results and the other side is sent empty; on later
 * pages the new results are merged onto the matching list the view passed in, and the other list
 * is passed back unchanged. Both success and error end with onLoadComplete.
 */
package com.jalrevo.moerfinance.search.holder.studio;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.search.SearchContract;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.model.LiveRooms;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间列表表现者
 */
public class LiveRoomListPresenter extends SearchContract.LiveRoomsPresenter {
    private final SearchRemoteApi repository;

    public LiveRoomListPresenter(SearchRemoteApi repository) {
        this.repository = repository;
    }

    @Override
    public void loadLiveRooms(String keyword, int tabType, PagerState pagerState, List<LiveRooms.ListBean> leftItems, List<LiveRooms.ListBean> rightItems) {
        // No request is made while no view is attached.
        if (presenterView == null) return;
        if (TextViewUtils.isEmptyOrNull(keyword)) {
            presenterView.showSearchHistory();
        } else {
            presenterView.hideSearchHistory();
        }
        repository.searchLiveRooms(keyword, tabType, pagerState.getPageNumber(), pagerState.getPageSize())
                .subscribe(new CallbackObserver<LiveRooms>(this) {
                    @Override
                    public void onValue(LiveRooms results) {
                        // Zero records shows the empty state on any page.
                        if (results.getTotalRecord() == 0) {
                            presenterView.showEmpty();
                        } else {
                            presenterView.onRefreshComplete();
                            // Collapses the response type to two values: 1 stays 1, while 0, 3 or
                            // any other value becomes 2.
                            int type = 1 == results.getLiveType() ? 1 : 2;
                            // Fresh lists, so a first page never reuses the view's previous lists.
                            List<LiveRooms.ListBean> leftLiveRooms = new ArrayList<>();
                            List<LiveRooms.ListBean> rightLiveRooms = new ArrayList<>();
                            if (pagerState.getPageNumber() == 1) {
                                if (1 == type) {
                                    leftLiveRooms.addAll(results.getList());
                                } else {
                                    rightLiveRooms.addAll(results.getList());
                                }
                                // On a first page of type 2, the left list is sent empty alongside
                                // the filled right list.
                                presenterView.showLiveRooms(leftLiveRooms, rightLiveRooms, results.getTotalRecord(), type);
                            } else {
                                if (1 == type) {
                                    // On later pages of type 1, the new results are merged onto
                                    // leftItems and rightItems is passed back unchanged.
                                    List<LiveRooms.ListBean> liveList = ListUtil.mergeList(true, leftItems, results.getList());
                                    presenterView.showLiveRooms(liveList, rightItems, results.getTotalRecord(), type);
                                } else {
                                    List<LiveRooms.ListBean> liveList = ListUtil.mergeList(true, rightItems, results.getList());
                                    presenterView.showLiveRooms(leftItems, liveList, results.getTotalRecord(), type);
                                }

                            }

                        }
                        presenterView.onLoadComplete();
                    }

                    @Override
                    public void onErrorOccurred(Throwable error) {
                        super.onErrorOccurred(error);
                        // The error is passed to the shared handler with this presenter's context
                        // before the indicator is stopped.
                        MoerExceptionHandler.getInstance().tryHandleMoerError(LiveRoomListPresenter.this.getContext(), error);
                        presenterView.onLoadComplete();
                    }
                });
    }
}
