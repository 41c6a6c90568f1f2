/*
 * Fetches a page of ranked users from HotRankingRepository and hands the view the rows already
 * shown together with the new page. Results arriving after the view has detached are dropped.
 * Errors go to MoerExceptionHandler and, if the view is still attached, still end its loading
 * state.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.ranking;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.ranking.api.HotRankingRepository;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.MasterAndStockContract;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.model.MasterStockResponse;

import java.util.ArrayList;
import java.util.List;

public class MasterStockListPresenter extends MasterAndStockContract.MasterStockPresenter{

    private HotRankingRepository dataService;

    public MasterStockListPresenter(HotRankingRepository dataService) {
        this.dataService = dataService;
    }

    /**
     * A null presenterView means the view has detached, so no callbacks should reach it.
     */
    private boolean isViewDetached() {
        return presenterView == null;
    }

    /**
     * timeline holds the rows already shown and may be null; the view gets a new list on success
     * instead of a changed timeline.
     */
    @Override
    public void loadMasterStocks(final String type, PagerState pagerState, final List<MasterStockResponse.MasterStockUser> timeline) {
        dataService.fetchMasterStocks(type, pagerState).subscribe(new CallbackObserver<MasterStockResponse>(this) {
            @Override
            public void onValue(MasterStockResponse value) {
                if (!isViewDetached()) {
                    // A new list is built on each result, so the view never receives the timeline
                    // instance itself.
                    List<MasterStockResponse.MasterStockUser> combineLIst = new ArrayList<>();
                    // Only a non-empty page is merged with the rows already shown. An empty page
                    // keeps the rows already shown.
                    if (value.getList().size() != 0) {
                        combineLIst = ListUtil.mergeList(true, timeline, value.getList());
                    } else if (timeline != null) {
                        combineLIst.addAll(timeline);
                    }

                    // The list is shown before onLoadFinished, so loading ends with the new rows
                    // already in place.
                    presenterView.showList(combineLIst);
                    presenterView.onLoadFinished();
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // The error is passed to the handler even when the view has detached; only the
                // view callback is skipped.
                MoerExceptionHandler.getInstance().tryHandleMoerError(MasterStockListPresenter.this.getContext(), e);
                if (!isViewDetached()) {
                    presenterView.onLoadFinished();
                }
            }
        });
    }
}
