/*
 * Stock tab of the search screen: it builds the list adapter, wires pull-to-refresh paging, and
 * serves as the view for StockPresenter. Pulling down resets the pager to index 0 and reloads.
 * Pulling up advances it and reloads. Each load sends the shared SearchActivity.keyword, the pager
 * and the last list shown. Tapping the add button opens the preference popup for logged-in users,
 * tapping a row opens stock detail, and both record the click.
 */
package com.jalrevo.moerfinance.search.holder.stock;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IStockApi;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.search.EmptySearchViewGroup;
import com.jalrevo.moerfinance.search.SearchActivity;
import com.jalrevo.moerfinance.search.SearchContract;
import com.jalrevo.moerfinance.search.SearchItemClick;
import com.jalrevo.moerfinance.search.data.SearchManager;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.model.Stocks;
import com.jalrevo.moerfinance.search.util.HtmlUtils;
import com.jalrevo.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股列表view
 */
public class StockView extends EmptySearchViewGroup<SearchContract.StocksPresenter> implements SearchContract.StocksView {
    private StockListAdapter adapter;
    private final String logTag = "StockView";
    /**
     * Holds the list last passed to showStocks. loadData hands it to the presenter as the base
     * that later pages are merged onto.
     */
    private List<Stocks.ListBean> stocks = new ArrayList<>();

    public StockView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_stock_view;
    }

    @Override
    public void initialize() {
        super.initialize();
        // The presenter is created and attached here, and loadData calls it, so initialize must
        // run before any load.
        presenter = new StockPresenter(new SearchRemoteApi());
        presenter.attachView(this);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        this.initViews();
        setupList();
    }

    private void setupList() {
        adapter = new StockListAdapter();
        pullToRefreshRecyclerView.setAdapter(adapter);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // Pulling down restarts paging from index 0 so the presenter replaces the list
                // instead of merging.
                pager.setPageIndex(0);
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // Pulling up advances the pager, and the presenter merges the next page onto
                // stocks.
                pager.next();
                loadData();
            }
        });
        adapter.setListener(new SearchItemClick.Listener() {
            @Override
            public void onItemClicked(View view, int position) {
                // The position is the list index from the adapter's tag. An index past the current
                // list, for example after clear emptied it, is ignored.
                if (adapter.getStocks().size() <= position) {
                    return;
                }
                refreshHistory();
                // The adapter sends both row clicks and add-button clicks here, and the view id
                // tells them apart.
                if (view.getId() == R.id.add_preference) {
                    // The popup opens only when UserUtil.checkLogin returns true; otherwise
                    // nothing further happens for this tap.
                    if (UserUtil.checkLogin(getContext2())) {
                        Pair<String, String> stockPair = new Pair<>(adapter.getStocks().get(position).getSourceCode(), adapter.getStocks().get(position).getStockName());
                        showPreferencePopup(stockPair.first, stockPair.second);
                    }
                } else {
                    Stocks.ListBean listBean = adapter.getStocks().get(position);
                    // Names can hold HTML markup, which the adapter renders with Html.fromHtml, so
                    // markup is stripped before the name is passed to the detail route.
                    String stockName = HtmlUtils.toPlainText(listBean.getStockName());
                    ARouter.getInstance().build("/preferencestock/StockDetail")
                            .withString("stock_code", listBean.getSourceCode())
                            .withString("stock_name", stockName)
                            .navigation(getContext2());
                }
                // Reached after either branch, including a tap on the add button that was stopped
                // by the login check.
                SearchManager.getInstance().saveClickRecord(SearchActivity.keyword, "7");
            }
        });
    }

    @Override
    public void runTask(int position) {
        super.runTask(position);
        // A new task always starts from the first page, and the history panel is refreshed after
        // the load is requested.
        this.pager.setPageIndex(0);
        this.loadData();
        emptySearchView.refreshHistory();
    }

    private void loadData() {
        Logger.log(logTag, SearchActivity.keyword);
        presenter.loadStocks(SearchActivity.keyword, pager, stocks);
    }

    private void showPreferencePopup(String no, String stockName) {
        // If no IStockApi is registered, the popup is silently skipped.
        IStockApi iStockApi = ApiManager.getInstance().getApi(IStockApi.class);
        if (iStockApi != null) {
            iStockApi.getSelectPreferenceStockPopupAndShow(getContext2(), no, stockName);
        }
    }

    @Override
    public void showStocks(int size, List <Stocks.ListBean> lists) {
        // Keeps this exact list so the next pull-up merges onto what is now displayed.
        stocks = lists;
        adapter.setData(size, lists);
    }

    @Override
    public void showSearchHistory() {
        // Showing history hides the empty message and clears the rows, so only the history panel
        // is visible.
        emptySearchView.getRootView3().setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.clear();
    }

    @Override
    public void hideSearchHistory() {
        emptySearchView.getRootView3().setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // The empty message appears only while the history panel is hidden, so it never covers
        // history; the rows are cleared in both cases.
        if (emptySearchView.getRootView3().getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.clear();
    }

    @Override
    public void onRefreshComplete() {
        // A result with records hides any empty message left over from an earlier search.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadComplete() {
        pullToRefreshRecyclerView.onRefreshComplete();
    }
}
