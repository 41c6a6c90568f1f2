/*
 * Shows a K-line chart for one stock above a paged, sortable list of related stocks for a category
 * and period. loadStockList fetches a page through ResearchApi, using the shared Paginator and
 * sortField. The first page sends its first stock to showStock for the chart; later pages are
 * appended when the list is scrolled to the bottom. StockListAdapter owns the rows in stockList,
 * and a single click listener serves row taps, strategy links and the four sort tabs. Chart point
 * data is fetched once and reused for every stock shown afterwards. Category and period are read
 * when each request is made, so they need to be set before onInitView issues the first one.
 */
package com.jalrevo.moerfinance.research.monitoring.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IContentFactory;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.preferencestock.CustomHorizontalScrollView;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.MonitorStockInfo;
import com.jalrevo.moerfinance.research.model.PointData;
import com.jalrevo.moerfinance.research.monitoring.detail.holder.KLineHolder2;
import com.jalrevo.moerfinance.research.monitoring.detail.holder.RelatedStockHolder;
import com.jalrevo.research.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail screen for a commodity's price gain: a K-line chart of the selected stock above a paged,
 * sortable list of related stocks. The list, chart and scroll mask are wired up in onInitView.
 */
public class CommodityPriceGainDetailFragment extends BaseViewGroup {

    private ResearchApi repository;
    /**
     * Page number sent with every list request; next() advances it on reaching the bottom, and
     * reset() restarts paging when a sort tab is clicked.
     */
    private Paginator pager = new Paginator();
    private PullToRefreshRecyclerView refreshRecyclerView;
    private StockListAdapter adapter;
    private LayoutInflater inflater;
    private FrameLayout klineContainer;
    private View isOverView;
    private View gainMaskView;
    private CustomHorizontalScrollView horizontalScrollView;
    /**
     * Holder of the last row once the list is exhausted, assigned in onBindViewHolder; horizontal
     * scrolling moves its end-of-list label.
     */
    private RelatedStockHolder relatedStockHolder;
    /**
     * Set when a page comes back shorter than pageSize; together with isLoadingMore it stops the
     * scroll listener from asking for more pages.
     */
    private boolean hasNoMore;
    /**
     * True while a list request is in flight; both the success and the error callbacks clear it.
     */
    private boolean isLoadingMore;
    /**
     * Previously selected row, kept so its old highlight can be redrawn after a new row is tapped.
     */
    private int lastSelectedIndex;
    /**
     * Sort code sent to the server: the 1-based position of the clicked tab in tabViews, so "1"
     * matches the first tab.
     */
    private String sortField = "1";
    private Drawable sortFlagDrawable;
    /**
     * A page shorter than this is treated as the last one; for example, a page of 7 items sets
     * hasNoMore.
     */
    private final int pageSize = 10;

    private String category;
    private String period;
    private String stockCode;
    private String klineType;

    private KLineHolder2 klineHolder;
    /**
     * Point data for the current category and period, fetched once and passed to every
     * KLineHolder2 created afterwards.
     */
    private PointData pointData;
    /**
     * Rows currently displayed; setStocks replaces them all, and the click handler indexes them
     * through the row tags.
     */
    private List<MonitorStockInfo> stockList = new ArrayList<>();

    public CommodityPriceGainDetailFragment(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_commodity_price_gain_detail;
    }


    @Override
    public void onInitView() {
        refreshRecyclerView = (PullToRefreshRecyclerView) getRootView2().findViewById(R.id.PullToRefreshRecyclerView);
        refreshRecyclerView.getRefreshableView().setHasFixedSize(true);
        // Pull-to-refresh is turned off; more pages come from the scroll listener instead.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        klineContainer = getRootView2().findViewById(R.id.k_line_container);
        horizontalScrollView = getRootView2().findViewById(R.id.scroll_view);
        gainMaskView = getRootView2().findViewById(R.id.gain_mask);
        adapter = new StockListAdapter();
        refreshRecyclerView.setAdapter(adapter);
        repository = new ResearchApi();
        // Requests the first page; rows and the chart appear only when it returns.
        loadStockList();

        refreshRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down; the
                // other checks skip an empty list, the final page and a request already running,
                // so reaching the bottom starts at most one page load at a time.
                if (!refreshRecyclerView.getRecyclerView().canScrollVertically(1) && stockList.size() > 0 && !hasNoMore && !isLoadingMore) {
                    pager.next();
                    loadStockList();
                }
            }
        });

        isOverView = getRootView2().findViewById(R.id.is_over);
        sortFlagDrawable = getContext2().getResources().getDrawable(R.drawable.research_monitor_sort_flag_desc);
        // setCompoundDrawables draws nothing without bounds, so the sort arrow is sized once here
        // to its minimum size.
        sortFlagDrawable.setBounds(0, 0, sortFlagDrawable.getMinimumWidth(), sortFlagDrawable.getMinimumHeight());
        bindTabClicks();
        horizontalScrollView.setOnTabScrollChangeListener(new CustomHorizontalScrollView.OnTabScrollChangeListener() {
            @Override
            public void onTabScrolled(int x, int y, int oldX, int oldY) {
                CustomHorizontalScrollView scrollView = horizontalScrollView;
                int scrollX = scrollView.getScrollX();
                int scrollWidth = scrollView.getWidth();
                int realWidth = DisplayConfig.dpToPx(497.0F);
                // The mask stays visible until the right edge of the scrolled area reaches 497dp
                // in pixels; at density 3.0 that is 1491, so with a view width of 1000 and scrollX
                // 400 the sum is 1400 and the mask still shows.
                gainMaskView.setVisibility(scrollWidth + scrollX >= realWidth ? View.GONE : View.VISIBLE);
                if (relatedStockHolder != null) {
                    // Keeps the end-of-list label of the last row in step with the horizontal
                    // scroll.
                    relatedStockHolder.setOffset(scrollX);
                }
            }
        });
    }

    /**
     * Insertion order matters: the tab branch of itemClickListener counts through these keys to
     * derive sortField.
     */
    private Map<Integer, TextView> tabViews = new LinkedHashMap<>();

    private void bindTabClicks() {
        TextView accountedTextView = (TextView) getRootView2().findViewById(R.id.company_revenues_accounted);
        TextView oneTextView = (TextView) getRootView2().findViewById(R.id.commodity_daily_increases_one);
        TextView fiveTextView = (TextView) getRootView2().findViewById(R.id.commodity_daily_increases_five);
        TextView twentyTextView = (TextView) getRootView2().findViewById(R.id.commodity_daily_increases_twenty);
        accountedTextView.setOnClickListener(itemClickListener);
        oneTextView.setOnClickListener(itemClickListener);
        fiveTextView.setOnClickListener(itemClickListener);
        twentyTextView.setOnClickListener(itemClickListener);
        tabViews.put(R.id.company_revenues_accounted, accountedTextView);
        tabViews.put(R.id.commodity_daily_increases_one, oneTextView);
        tabViews.put(R.id.commodity_daily_increases_five, fiveTextView);
        tabViews.put(R.id.commodity_daily_increases_twenty, twentyTextView);
    }

    public void showStock(MonitorStockInfo stock) {
        // Ignores stocks with no code and the stock already on the chart, so tapping the selected
        // row again does nothing.
        if (TextViewUtils.isEmptyOrNull(stock.getStockCode()) || stock.getStockCode().equals(stockCode)) {
            return;
        }
        stockCode = stock.getStockCode();
        // The chart is rebuilt from scratch for each new stock rather than updated in place.
        klineContainer.removeAllViews();
        klineHolder = new KLineHolder2(getContext2());
        setKlineType(klineType);
        klineHolder.setStockCode(stock.getStockCode());
        klineHolder.setParent((ViewGroup) null);
        klineHolder.initialize();
        klineHolder.setKlineType(klineType);
        klineHolder.setStockInfo(stock);
        klineContainer.addView(klineHolder.getRootView());
        // Point data does not depend on the stock, so only the first chart triggers a fetch; later
        // charts reuse the cached value.
        if (pointData == null) {
            loadPointData();
        } else {
            klineHolder.setPointData(pointData);
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPeriod(String period) {
        this.period = period;

    }

    public void setKlineType(String klineType) {
        this.klineType = klineType;
    }

    private void loadStockList() {
        isLoadingMore = true;
        repository.getMonitorStockList(pager.getPageNumber(), sortField, category, period)
                .subscribe(new CallbackObserver<List<MonitorStockInfo>>(null) {
                    @Override
                    public void onValue(List<MonitorStockInfo> value) {
                        isLoadingMore = false;
                        // A first page means a fresh list, either the initial load or a sort
                        // change, so its top stock goes to the chart and the old rows and
                        // selection are dropped.
                        if (pager.getPageNumber() == 1 && value.size() > 0) {
                            showStock(value.get(0));
                            stockList.clear();
                            selectedIndex = 0;
                        }
                        // Later pages are appended: the merged list is the current rows followed
                        // by the new page, so page 2 with 10 rows already loaded yields rows 0 to
                        // 19.
                        hasNoMore = value.size() < pageSize;
                        List<MonitorStockInfo> stocks = new ArrayList<>();
                        stocks.addAll(stockList);
                        stocks.addAll(value);
                        adapter.setStocks(stocks);
                    }

                    @Override
                    public void onErrorOccurred(Throwable throwable) {
                        isLoadingMore = false;
                        MoerExceptionHandler.getInstance().tryHandleMoerError(getContext2(), throwable);
                    }
                });
    }

    private void loadPointData() {
        repository.getPointData(category, period)
                .subscribe(new CallbackObserver<PointData>(null) {
                    @Override
                    public void onValue(PointData value) {
                        CommodityPriceGainDetailFragment.this.pointData = value;
                        // Max and min prices are computed before the holder receives the data.
                        CommodityPriceGainDetailFragment.this.pointData.calculateMaxAndMinPrice();
                        klineHolder.setPointData(CommodityPriceGainDetailFragment.this.pointData);
                    }

                    @Override
                    public void onErrorOccurred(Throwable throwable) {
                        MoerExceptionHandler.getInstance().tryHandleMoerError(getContext2(), throwable);
                    }
                });
    }

    private int selectedIndex = 0;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = null;
            // Row taps carry the row position as their tag; both the new and the old row are
            // redrawn so the highlight moves.
            if (view.getId() == R.id.item_root) {
                lastSelectedIndex = selectedIndex;
                selectedIndex = (Integer) view.getTag();
                MonitorStockInfo stock = stockList.get(selectedIndex);
                showStock(stock);
                adapter.notifyItemChanged(selectedIndex);
                if (lastSelectedIndex != selectedIndex) {
                    adapter.notifyItemChanged(lastSelectedIndex);
                }
            } else if (view.getId() == R.id.strategy_preference) {
                IContentFactory contentFactory = ApiManager.getInstance().getApi(IContentFactory.class);
                // The strategy link opens only when the content module is available; otherwise the
                // tap does nothing.
                if (contentFactory.isAvailable()) {
                    int position = (Integer) view.getTag();
                    MonitorStockInfo data = stockList.get(position);
                    intent = contentFactory.converterContentUrl(getContext2(), data.getStrategyPreference().getUrl());
                }
            } else {
                // Any other view is a sort tab: every tab loses its arrow except the clicked one,
                // and its position in tabViews, counted from 1, becomes sortField. For example,
                // clicking the five-day tab gives "3".
                int index = 0;
                for (Integer id : tabViews.keySet()) {
                    TextView textView = tabViews.get(id);
                    textView.setCompoundDrawables(null, null, view.getId() == id ? sortFlagDrawable : null, null);
                    index++;
                    if (view.getId() == id) {
                        sortField = String.valueOf(index);
                        // A new sort restarts from the first page, which also resets the chart and
                        // the selection when it returns.
                        pager.reset();
                        loadStockList();
                    }
                }
            }

            // Only the strategy branch sets an intent, so only that branch starts an activity.
            if (intent != null) getContext2().startActivity(intent);
        }
    };

    /**
     * Renders stockList through RelatedStockHolder, using the fragment's selection and paging
     * state.
     */
    class StockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public void setStocks(List<MonitorStockInfo> stocks) {
            if (stocks == null) return;
            // Copies the caller's list into stockList, so later changes to the passed list do not
            // affect the rows.
            stockList.clear();
            stockList.addAll(stocks);
            notifyDataSetChanged();
            // Only a fresh first page scrolls back to the top; appended pages keep the current
            // position.
            if (pager.getPageNumber() == 1) {
                refreshRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new RelatedStockHolder(getContext2(), inflater.inflate(R.layout.research_commodity_price_gain_detail_list, viewGroup, false), itemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // Only the final row of an exhausted list shows the end-of-list label, and its holder
            // is remembered so scrolling can move that label.
            if (hasNoMore && i == stockList.size() - 1) {
                relatedStockHolder = (RelatedStockHolder) viewHolder;
            }
            ((RelatedStockHolder) viewHolder).bind(stockList.get(i), i, selectedIndex, (hasNoMore && i == stockList.size() - 1));
        }

        @Override
        public int getItemViewType(int position) {
            // Giving every position its own view type keeps RecyclerView from reusing a holder
            // built for one position at another.
            return position;
        }

        @Override
        public int getItemCount() {
            return stockList.size();
        }
    }
}
