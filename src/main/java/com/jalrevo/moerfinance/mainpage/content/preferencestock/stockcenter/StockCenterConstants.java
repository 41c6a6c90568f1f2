/*
 * Drives a paged stock ranking list that loads more when pulled up. The host sets the sort class,
 * title, stock type and index, then calls createView to inflate the layout and initialize to wire
 * the adapter and fetch the first page. Each request goes through StockApiClient; the response is
 * unwrapped by BaseNetworkResponseParser and parsed by Gson into IncreaseEntity.ResultBean rows.
 * Page 1 replaces the rows and later pages append to them. The shared rows list backs SortAdapter,
 * and the empty view is visible only while that list is empty.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockApiClient;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.IncreaseEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder.StockSortHolder;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.StockConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stock centre's sort list, shown by StockSortActivity, and the extras and sort classes the
 * stock centre's rows hand to it. The sort class names what is ranked (the change rate, the
 * turnover ratio, the five-minute change, or the stocks of the block given as the stock type);
 * the index picks the order (0 from the top, 1 from the bottom). A page of rows is asked for at a
 * time; pulling up asks for the next one.
 */
public class StockCenterConstants {

    /**
     * Key of the extra that carries the order index described at the index field.
     */
    public static final String EXTRA_INDEX = "index";
    public static final String BLOCK_TYPE = "BLOCK_TYPE";
    /**
     * Sort class meaning the list ranks a block's stocks; in that case the stock type, not the
     * sort class, is sent as what to rank.
     */
    public static final String SORT_CLASS_BLOCK = "block";
    public static final String SORT_TURNOVER_RATIO = "turnoverRatio";
    public static final String SORT_MIN5_CHANGE_RATE = "min5ChangeRate";

    /**
     * Rows asked for per request. With pages counted from 1, the second pull-up asks for page 2 of
     * 20 rows, and those are appended after the first 20.
     */
    private static final int PAGE_SIZE = 20;

    private final Context context;
    private String sortClass;
    private String stockTitle;
    private String stockType;
    private TitleBar titleBar;
    /**
     * Index 0 ranks in descending order and any other value in ascending order; the index also
     * picks the default title.
     */
    private int index;
    /**
     * One-based page number of the next request; it is raised before each pull-up request and set
     * back to 1 only by resetPage.
     */
    private int page = 1;
    private View view;
    private PullToRefreshRecyclerView listView;
    private TextView emptyView;
    /**
     * Rows shown by SortAdapter, accumulated across pages; cleared when page 1 arrives and by
     * clearData.
     */
    private final List<IncreaseEntity.ResultBean> rows = new ArrayList<>();

    public StockCenterConstants(Context context) {
        this.context = context;
    }

    public void setSortClass(String sortClass) {
        this.sortClass = sortClass;
    }

    public void setStockTitle(String stockTitle) {
        this.stockTitle = stockTitle;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Must run before initialize, getView and any data call, since they use the views found here;
     * the layout is inflated without being attached to container.
     */
    public void createView(ViewGroup container) {
        view = LayoutInflater.from(context).inflate(R.layout.stock_sort_list, container, false);
        listView = (PullToRefreshRecyclerView) view.findViewById(R.id.stock_list);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
    }

    public View getView() {
        return view;
    }

    public void initialize() {
        // Only the pull-up gesture is enabled, which is why the pull-down handler below is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(new SortAdapter());
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // The page is advanced before the request so that the response is appended rather
                // than replacing the list.
                page++;
                requestData();
            }
        });
        // First load, using page 1 unless the page was changed beforehand.
        requestData();
    }

    /**
     * The given title (a block's name), else the name of what is ranked.
     */
    public String getTitle() {
        // Example: an empty stock title with sort class min5ChangeRate returns stock_sort_min5; a
        // null sort class with index 1 returns stock_sort_down.
        if (!TextUtils.isEmpty(stockTitle)) {
            return stockTitle;
        }
        if (SORT_TURNOVER_RATIO.equals(sortClass)) {
            return context.getString(R.string.stock_sort_turnover);
        } else if (SORT_MIN5_CHANGE_RATE.equals(sortClass)) {
            return context.getString(R.string.stock_sort_min5);
        }
        return context.getString(index == 0 ? R.string.stock_sort_increase : R.string.stock_sort_down);
    }

    /**
     * Empties the rows and redraws the list but leaves the page number as it is, so pair it with
     * resetPage to start over.
     */
    public void clearData() {
        rows.clear();
        listView.getRefreshableView().getAdapter().notifyDataSetChanged();
    }

    public void resetPage() {
        page = 1;
    }

    /**
     * Reads the current sort class, stock type, index and page fields, and needs createView to
     * have run because it uses listView and emptyView.
     */
    public void requestData() {
        // For a block ranking the stock type names what to load; for any other ranking the sort
        // class does.
        String what = SORT_CLASS_BLOCK.equals(sortClass) ? stockType : sortClass;
        // Index 0 sends the descending rule and any other index sends the ascending rule.
        int order = index == 0 ? StockConstants.SORT_RULE_DESCENDING : StockConstants.SORT_RULE_ASCENDING;
        // The sort class names the ranked field, so no other field is sent.
        new StockApiClient().requestStockSort(what, order, 0, page, PAGE_SIZE, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // Called before parsing so the pull-up spinner stops even if parsing fails.
                listView.onRefreshComplete();
                try {
                    // The wrapped response is unwrapped to its payload, which is parsed as a plain
                    // array of rows.
                    IncreaseEntity.ResultBean[] more = new Gson().fromJson(
                            new BaseNetworkResponseParser().unwrapResult(result.value.toString()), IncreaseEntity.ResultBean[].class);
                    // Page 1 replaces the rows, so a list restarted with resetPage drops the old
                    // ones; later pages are appended.
                    if (page == 1) {
                        rows.clear();
                    }
                    rows.addAll(Arrays.asList(more));
                    listView.getRefreshableView().getAdapter().notifyDataSetChanged();
                    // The empty view is visible only when no rows have arrived at all; an empty
                    // later page does not show it.
                    emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (MoerException e) {
                    // On a parse failure the error is shown, and the rows and empty view keep
                    // their previous state.
                    MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Only the spinner is stopped; the rows stay unchanged.
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Serves the shared rows list; each holder is also given the sort class, as a string, when it
     * is created.
     */
    private class SortAdapter extends RecyclerView.Adapter<StockSortHolder> {
        @Override
        public StockSortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StockSortHolder(LayoutInflater.from(context).inflate(R.layout.stock_sort_list_item, parent, false),
                    String.valueOf(sortClass));
        }

        @Override
        public void onBindViewHolder(StockSortHolder holder, int position) {
            // The third argument is always null here.
            holder.bindData(position, rows.get(position), null);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
