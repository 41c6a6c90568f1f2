/*
 * Shows one of two scrollable monitor lists inside a pull-to-refresh recycler view, and the same
 * class serves both lists. runTask stores the page type, and loadData uses it to choose which
 * request to send and which parser and adapter to use. Each successful response is parsed into a
 * list, and the matching adapter is created and attached on the first success. A pull-down, or a
 * reload, scrolls to the top, shows the refresh indicator and fetches again. Failures only log and
 * stop the indicator.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import android.content.Context;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter.BigMonitorAdapter;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter.FunMonitorPageAdapter;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.BigMonitorEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.FundMonitorPageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds a single list type, fixed by the value passed to runTask.
 */
public class BigMonitorPageView extends BaseViewGroup {

    /**
     * These are the two values loadData acts on. Any other page type sends no request.
     */
    public static final int TYPE_BIG = 1;
    public static final int TYPE_FUND = 3;

    /**
     * These lists are handed to the adapters when the adapters are built. Later responses reach
     * the adapters through replaceItems.
     */
    private List<BigMonitorEntity.ResultBean> bigList = new ArrayList<>();
    private List<FundMonitorPageEntity.ResultBean> fundList = new ArrayList<>();
    private BigMonitorAdapter bigAdapter;
    private FunMonitorPageAdapter fundAdapter;

    private PullToRefreshRecyclerView recyclerView;
    /**
     * Set by runTask and read by loadData and by the pull listener. It must be set before the
     * first load.
     */
    private int pageType;

    BigMonitorPageView(Context context) {
        super(context);
    }


    @Override
    public void onInitView() {
        super.onInitView();
        recyclerView = (PullToRefreshRecyclerView) getRootView2().findViewById(R.id.pullToRefreshRecyclerView);
        ((MoerRecyclerView) recyclerView.getRefreshableView()).setHasFixedSize(true);
        recyclerView.setLoadingBackgroundColor(getContext2().getResources().getColor(R.color.color11));
        // Only pulling from the top is enabled, so the empty onPullUpToRefresh body has nothing to
        // handle.
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // Scrolls to the top and shows the refresh indicator before the new request goes
                // out.
                resetScrollPosition();
                loadData();
                // The type check picks the stat event: TYPE_BIG logs BIG_MONITOR, and every other
                // type logs FUND_MONITOR.
                if (pageType == TYPE_BIG) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.BIG_MONITOR);

                } else {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.FUND_MONITOR);

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {

            }
        });
    }


    @Override
    public void runTask(int i) {
        super.runTask(i);
        // pageType is stored before loadData, because loadData branches on it.
        pageType = i;
        loadData();
    }

    private void loadData() {
        if (pageType == TYPE_BIG) {
            PreferenceStockManager.getInstance().getBigMonitor(new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug("ContentValues", "#" + pageType + "#" + result.value.toString());
                    // The indicator is stopped before parsing, so it also stops when the parser
                    // throws.
                    recyclerView.onRefreshComplete();
                    List<BigMonitorEntity.ResultBean> bigMonitorList = null;
                    try {
                        bigMonitorList = PreferenceStockManager.getInstance()
                                .parseBigMonitor(result.value.toString());
                        // The adapter is created and attached on the first successful response
                        // only. Later responses just replace its items, and a null parse result
                        // leaves the shown rows unchanged.
                        if (bigAdapter == null) {
                            recyclerView.setAdapter(bigAdapter = new BigMonitorAdapter(bigList));
                        }
                        if (bigMonitorList != null) {

                            bigAdapter.replaceItems(bigMonitorList);
                        }
                    } catch (MoerException e) {
                        // A parse failure arrives as a MoerException, which is cast to
                        // MoerErrorInfo so the handler can show it.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }


                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.error("BigMonitorPageView", "onFailure: " + msg, error);
                    // On failure the current rows stay on screen; only the indicator is stopped.
                    recyclerView.onRefreshComplete();
                }

            });

        } else if (pageType == TYPE_FUND) {
            PreferenceStockManager.getInstance()
                    .getFundMonitor(new HttpCallback() {
                        @Override
                        public <T> void onSuccess(HttpResult<T> result) {
                            Logger.debug("ContentValues", "#" + pageType + "#" + result.value.toString());
                            recyclerView.onRefreshComplete();
                            List<FundMonitorPageEntity.ResultBean> fundMonitorList = null;
                            try {
                                fundMonitorList = PreferenceStockManager.getInstance()
                                        .parseFundMonitorPage(result.value.toString());
                                // Same lazy creation as the big list, but with the fund adapter
                                // and its own backing list.
                                if (fundAdapter == null) {
                                    recyclerView.setAdapter(fundAdapter = new FunMonitorPageAdapter(fundList));
                                }
                                if (fundMonitorList != null) {
                                    fundAdapter.replaceItems(fundMonitorList);
                                }
                            } catch (MoerException e) {
                                MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Logger.error("BigMonitorPageView", "onFailure: " + msg, error);
                            recyclerView.onRefreshComplete();
                        }

                    });

        }

    }

    /**
     * Every reload scrolls to the top and loads the data again.
     */
    @Override
    public void reload(int i) {
        super.reload(i);
        resetScrollPosition();
        loadData();
    }

    /**
     * Shared by the pull-down listener and reload, so both start from the top with the indicator
     * visible.
     */
    public void resetScrollPosition() {
        ((MoerRecyclerView) recyclerView.getRefreshableView()).scrollToPosition(0);
        recyclerView.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the pullToRefreshRecyclerView that onInitView looks up.
        return R.layout.big_monitor_page;
    }

}
