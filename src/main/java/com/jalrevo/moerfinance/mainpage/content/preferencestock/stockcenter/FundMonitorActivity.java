/*
 * Shows a paged, pull-to-refresh list of stocks for one stock class and monitor type taken from
 * the launching intent, under a header whose price, change-rate and fund-flow columns sort the
 * loaded rows. Pulling down reloads page 1 and replaces the list; pulling up requests the next
 * page and appends it. Both go through loadPage, whose callback parses the response into the
 * stocks list and notifies the adapter. Each header view keeps a boolean tag under R.id.is_click
 * that toggleColumnSort flips to alternate descending and ascending order, and only one arrow in
 * arrowViews is visible at a time. Sorting covers only rows already loaded, and later pages are
 * appended after them in server order.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter.FundMonitorAdapter;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.FundMonitorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FundMonitorActivity extends BaseActivity {

    private TitleBar titleBar;
    private PullToRefreshRecyclerView stockListView;
    private FundMonitorAdapter adapter;
    private TextView timeView;
    /**
     * Both values come from the intent extras in readIntentExtras, select what loadFundMonitor
     * returns, and are turned into the title in initData.
     */
    private int stockClass = 1;
    private int monitorType = 1;
    /**
     * Page last requested; pull-up increments it before loading and pull-down resets it to 1.
     */
    private int page = 1;
    /**
     * Rows handed to the adapter; emptied when a page-1 response arrives, appended to for later
     * pages and reordered in place by sortStocks, with the adapter notified after each change.
     */
    private List<FundMonitorEntity.ResultBean.StockListBean> stocks = new ArrayList<>();
    private static final int SORT_DESC = 1;//1 倒序，2 正序
    private static final int SORT_ASC = 2;//1 倒序，2 正序
    private static final int MODE_THIRD = 3;
    private static final int MODE_FOURTH = 4;
    private List<ImageView> arrowViews;
    /**
     * Parallel arrays: arrowIds[i] is the arrow inside header view headItemIds[i], and the COLUMN_
     * constants below index both arrays and arrowViews.
     */
    private int[] arrowIds = {R.id.arrows1, R.id.arrows2, R.id.arrows3, R.id.arrows4};
    private int[] headItemIds = {R.id.head_item1, R.id.head_item2, R.id.head_item3, R.id.head_item4};
    private int COLUMN_NONE = 0;
    private int COLUMN_PRICE = 1;
    private int COLUMN_CHANGE_RATE = 2;
    private int COLUMN_FUND = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.index_details_view;
    }

    @Override
    protected void initStatusBar() {
        titleBar = new TitleBar(this);
        titleBar.attachToView(getWindow().findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.init();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.small_stock_title), "", 0);
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    private void initArrows() {
        arrowViews = new ArrayList<>();
        for (int i = 0; i < headItemIds.length; i++) {
            View view = findViewById(headItemIds[i]);

            // A false tag means the next click sorts descending; a true tag means the next click
            // sorts ascending (see toggleColumnSort).
            Boolean isClick = false;//是否点击过，点击过的tag为true,否则为false
            view.setTag(R.id.is_click, isClick);

            // The activity is the click listener, and onClick dispatches on the header's id.
            view.setOnClickListener(this);
            // The fund column's starting state depends on monitorType. With type 4 the arrow
            // starts rotated -180 and the tag false, so the first click sorts descending and turns
            // the arrow to 0. With any other type the tag starts true, so the first click sorts
            // ascending.
            if (i == 3) {//第四列箭头始终显示
                view.findViewById(arrowIds[i]).setVisibility(View.VISIBLE);
                if (monitorType == 4) {
                    view.setTag(R.id.is_click, isClick);
                    view.findViewById(arrowIds[i]).setRotation(-180);
                } else {//默认从第四列降序开始
                    view.setTag(R.id.is_click, true);
                }
            }
            arrowViews.add(view.findViewById(arrowIds[i]));
        }
    }

    @Override
    protected void initViews() {
        // Must run before initArrows, which reads monitorType to set the fund column's starting
        // state.
        readIntentExtras();
        initArrows();

        timeView = findViewById(R.id.time);
        stockListView = findViewById(R.id.stock_list);

        ((MoerRecyclerView) stockListView.getRefreshableView()).setHasFixedSize(true);
        stockListView.setLoadingBackgroundColor(getContext().getResources().getColor(R.color.color11));
        // BOTH enables pull-down for a full reload and pull-up for the next page.
        stockListView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new FundMonitorAdapter(stocks);
        stockListView.setAdapter(adapter);
        stockListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // Assigning page = 1 resets the counter, so a following pull-up asks for page 2.
                loadPage(page = 1);
                StatisticsUtils.onEvent(getContext(), StatCodes.FUND_MONITOR_PAGE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // Pre-increment: after the first page, the first pull-up requests page 2.
                loadPage(++page);
                StatisticsUtils.onEvent(getContext(), StatCodes.FUND_MONITOR_PAGE);
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.fund_description);
        ((TextView) findViewById(R.id.title1)).setText(R.string.price);
        ((TextView) findViewById(R.id.title2)).setText(R.string.stock_ranking_rise);
        ((TextView) findViewById(R.id.title3)).setText(R.string.income_w);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent extra replaces the field's
        // default of 1 with 0.
        stockClass = bundle.getInt("stockClass");
        monitorType = bundle.getInt("monitorType");
    }

    @Override
    protected void initListeners() {

    }

    /**
     * The page parameter is final and captured by the callback, so the success branch checks the
     * page this request asked for, not the field, which may have changed since.
     */
    private void loadPage(final int page) {
        PreferenceStockManager.getInstance().loadFundMonitor(String.valueOf(stockClass), monitorType, page, 1, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug("ContentValues", "#16843240#" + result.value.toString());
                // The refresh indicator is stopped before parsing, so it ends even when parsing
                // throws.
                stockListView.onRefreshComplete();
                // A response for page 1 empties the list before appending, so a pull-down reload
                // replaces rows instead of adding to them; any later page is only appended.
                if (page == 1) {
                    stocks.clear();
                    adapter.notifyDataSetChanged();
                }
                try {
                    FundMonitorEntity.ResultBean bean = PreferenceStockManager.getInstance().
                            parseFundMonitor(result.value.toString());
                    // A null stock list leaves the rows and the update-time text unchanged; after
                    // a page-1 response this leaves the list empty.
                    if (bean.getStockList() != null) {
                        stocks.addAll(bean.getStockList());
                        adapter.notifyDataSetChanged();
                        timeView.setText(String.format(getResources().getString(R.string.time_up_data), bean.getUpdateTime()));
                    }
                } catch (MoerException e) {
                    // Parse errors are shown through the shared handler, and the list keeps
                    // whatever it held after the clear above.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String error) {
                Logger.error("GlobalStockIndexGroup", "onFailure: " + error, e);
                // Failures are only logged; stopping the refresh indicator lets the user pull
                // again.
                stockListView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        // Replaces the generic title from initStatusBar with the stock class name followed by the
        // monitor type name, which needs titleBar to exist already.
        String stockClassName = MainMonitorView.getStockClassName(stockClass);
        String monitorTypeName = MainMonitorView.getMonitorTypeName(monitorType);
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, stockClassName + monitorTypeName, "", 0);

        // Resets the counter so it matches the first request, and the next pull-up asks for page
        // 2.
        page = 1;
        loadPage(1);
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    public void onClick(View v) {
        // Only header views get the is_click tag in initArrows, so the tag is not read for the
        // back button.
        boolean isClick = false;
        if (v.getId() != R.id.left) {
            isClick = (Boolean) v.getTag(R.id.is_click);
        }
        // head_item1 has no case, so clicking it reads its tag but changes nothing.
        switch (v.getId()) {
            case R.id.left://返回
                finish();
                break;
            case R.id.head_item2://股价
                toggleColumnSort(v, arrowViews.get(COLUMN_PRICE), isClick, COLUMN_PRICE);
                break;
            case R.id.head_item3://涨跌幅
                toggleColumnSort(v, arrowViews.get(COLUMN_CHANGE_RATE), isClick, COLUMN_CHANGE_RATE);
                break;
            case R.id.head_item4://资金流
                toggleColumnSort(v, arrowViews.get(COLUMN_FUND), isClick, COLUMN_FUND);
                break;

        }
    }

    /**
     * Hides every arrow, shows only the clicked column's arrow, then flips that header's tag.
     * Example: a first click on the price header (tag false) sets the tag true, sorts descending
     * and leaves the arrow at rotation 0; the next click sets it false, sorts ascending and
     * rotates the arrow to -180. Each header keeps its own tag, so switching columns does not
     * reset the others.
     */
    private void toggleColumnSort(View v, ImageView arrowView, boolean isClick, int columnIndex) {
        for (int i = 0; i < headItemIds.length; i++) {
            arrowViews.get(i).setVisibility(View.GONE);
        }
        arrowView.setVisibility(View.VISIBLE);
        if (isClick) {//点击过，则是正序
            v.setTag(R.id.is_click, false);
            sortStocks(columnIndex, SORT_ASC);
            arrowView.setRotation(-180);
        } else {//没点击过，则是倒序
            v.setTag(R.id.is_click, true);
            arrowView.setRotation(0);
            sortStocks(columnIndex, SORT_DESC);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtils.onEvent(getContext(), StatCodes.FUND_MONITOR_PAGE);
    }

    /**
     * Sorts the loaded rows in place on one column and gets descending order by swapping the
     * comparator's arguments. A column index other than the three handled leaves the order
     * unchanged but still notifies the adapter.
     */
    private void sortStocks(final int columnIndex, final int sortMode) {
        if (columnIndex == COLUMN_FUND) {
            Collections.sort(stocks, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareStocks((FundMonitorEntity.ResultBean.StockListBean) o1,
                            (FundMonitorEntity.ResultBean.StockListBean) o2);
                }

                public int compareStocks(FundMonitorEntity.ResultBean.StockListBean stock1,
                                         FundMonitorEntity.ResultBean.StockListBean stock2) {
                    if (sortMode == SORT_ASC) {
                        return Double.valueOf(stock1.getFund()).compareTo(Double.valueOf(stock2.getFund()));
                    }
                    return Double.valueOf(stock2.getFund()).compareTo(Double.valueOf(stock1.getFund()));
                }
            });
        } else if (columnIndex == COLUMN_CHANGE_RATE) {
            Collections.sort(stocks, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareStocks((FundMonitorEntity.ResultBean.StockListBean) o1,
                            (FundMonitorEntity.ResultBean.StockListBean) o2);
                }

                public int compareStocks(FundMonitorEntity.ResultBean.StockListBean stock1,
                                         FundMonitorEntity.ResultBean.StockListBean stock2) {
                    // Strips a percent sign and then a plus sign before parsing, so "+3.25%"
                    // becomes 3.25 and "-1.20%" becomes -1.2, and signed rates compare
                    // numerically.
                    String rate1 = String.valueOf(stock1.getChangeRate()).contains("%") ? String.valueOf(stock1.getChangeRate()).replace("%", "") : String.valueOf(stock1.getChangeRate());
                    Double changeRate1 = Double.valueOf(rate1.replace("+", ""));
                    String rate2 = String.valueOf(stock2.getChangeRate()).contains("%") ? String.valueOf(stock2.getChangeRate()).replace("%", "") : String.valueOf(stock2.getChangeRate());
                    Double changeRate2 = Double.valueOf(rate2.replace("+", ""));
                    if (sortMode == SORT_ASC) {
                        return changeRate1.compareTo(changeRate2);
                    }
                    return changeRate2.compareTo(changeRate1);
                }
            });
        } else if (columnIndex == COLUMN_PRICE) {
            Collections.sort(stocks, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareStocks((FundMonitorEntity.ResultBean.StockListBean) o1,
                            (FundMonitorEntity.ResultBean.StockListBean) o2);
                }

                public int compareStocks(FundMonitorEntity.ResultBean.StockListBean stock1,
                                         FundMonitorEntity.ResultBean.StockListBean stock2) {
                    if (sortMode == SORT_ASC) {
                        return Double.valueOf(stock1.getCurrentPrice()).compareTo(Double.valueOf(stock2.getCurrentPrice()));
                    }
                    return Double.valueOf(stock2.getCurrentPrice()).compareTo(Double.valueOf(stock1.getCurrentPrice()));
                }
            });
        }
        // A single notify after sorting redraws every row in its new position.
        adapter.notifyDataSetChanged();
    }

}
