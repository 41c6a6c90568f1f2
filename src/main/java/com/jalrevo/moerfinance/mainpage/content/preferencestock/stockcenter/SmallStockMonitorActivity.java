/*
 * Shows a paged, sortable list of stock alerts for one stock class and monitor type, both read
 * from the intent extras. Pulling down reloads page 1 and pulling up fetches the next page.
 * Responses for page 1 replace the list and later pages are appended. Four header items share a
 * toggle state kept in each view's is_click tag. Clicking the buy or sale header sets sortType and
 * sortOrder and reloads from page 1. Clicking the change-rate header sorts the loaded rows
 * locally, and that order is re-applied after each load while the column stays selected.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter.SmallStockMonitorAdapter;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.SmallStockMonitorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmallStockMonitorActivity extends BaseActivity {
    /**
     * Both defaults are overwritten from the intent extras in initListeners and again in every
     * loadPage call.
     */
    private int stockClass = 1;
    private int monitorType = 1;
    private PullToRefreshRecyclerView refreshLayout;
    /**
     * Page numbers start at 1. A pull-down resets this to 1, and a pull-up increments it before
     * the request, so the second load asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Set to 1 by the buy header and 2 by the sale header, then sent with every request.
     */
    private int sortType = 1;
    /**
     * Sent with every request. The header toggle sets it to 0 or 1.
     */
    private int sortOrder = 1;
    private SmallStockMonitorAdapter adapter;
    private List<SmallStockMonitorEntity.ResultBean.StockListBean> stockList = new ArrayList<>();
    /**
     * These indexes point into headItemIds, arrowIds and arrowViews, which all share one order.
     */
    private int headIndexFirst = 0;
    private int headIndexChange = 1;
    private int headIndexBuy = 2;
    private int headIndexSale = 3;
    private int[] arrowIds = new int[]{R.id.arrows1, R.id.arrows2, R.id.arrows3, R.id.arrows4};
    private int[] headItemIds = new int[]{R.id.head_item1, R.id.head_item2, R.id.head_item3, R.id.head_item4};

    private List<ImageView> arrowViews;
    /**
     * Starts on the buy column, matching initHeadItems, which shows only the buy arrow and marks
     * that header active.
     */
    private int selectedHeadIndex = 2;
    private TitleBar topBar;
    private TextView timeView;

    @Override
    protected void initStatusBar() {
        topBar = new TitleBar(this);
        topBar.setRootView(getWindow().findViewById(R.id.top_bar));
        topBar.setTitleClickListener(getClickListener());
        topBar.initialize();
        setupStatusBar(topBar.getView());
    }

    @Override
    protected void initViews() {
        initHeadItems();
        timeView = (TextView) findViewById(R.id.time);

        refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.stock_list);
        ((MoerRecyclerView) refreshLayout.getRefreshableView()).setHasFixedSize(true);
        refreshLayout.setLoadingBackgroundColor(getContext().getResources().getColor(R.color.color11));
        // BOTH enables pull-up paging as well as pull-down refresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new SmallStockMonitorAdapter(stockList);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                pageIndex = 1;
                loadPage(pageIndex);
                StatisticsUtils.onEvent(getContext(), StatCodes.SMALL_STOCK_MONITOR);


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                loadPage(++pageIndex);
                StatisticsUtils.onEvent(getContext(), StatCodes.SMALL_STOCK_MONITOR);
            }
        });
    }

    private void initHeadItems() {
        arrowViews = new ArrayList<>();
        for (int i = 0; i < headItemIds.length; i++) {
            View head = findViewById(headItemIds[i]);
            // Every header gets a Boolean tag here. onClick casts this tag without a null check,
            // so it must exist before any header is clicked.
            head.setTag(R.id.is_click, false);
            head.setOnClickListener(this);
            // The buy header starts with its arrow visible and its tag set to true, so its first
            // click switches sortOrder to 0.
            if (i == headIndexBuy) {
                View view = head.findViewById(arrowIds[i]);
                view.setVisibility(View.VISIBLE);
                head.setTag(R.id.is_click, true);
            }
            // arrowViews ends up in the same index order as headItemIds.
            arrowViews.add((ImageView) head.findViewById(arrowIds[i]));
        }

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the launching intent must carry these extras.
        stockClass = bundle.getInt("stockClass");
        monitorType = bundle.getInt("monitorType");

        // The title joins the class name, the monitor type name and a fixed suffix.
        String text = MainMonitorView.getStockClassName(stockClass) + MainMonitorView.getMonitorTypeName(monitorType) + "异动";
        topBar.setupTitleBarWithoutSecond(getString(R.string.back),
                R.drawable.back, text,
                "", 0);
        String stock = null;
        // Class 2 maps to the middle label and class 1 to the small label. Any other class gets
        // the big label only when monitorType is 2.
        if (stockClass == 2) {

            stock = getResources().getString(R.string.middle_stock);
        } else if (stockClass == 1) {
            stock = getResources().getString(R.string.small_stock);
        } else if (monitorType == 2) {
            stock = getResources().getString(R.string.big_stock);
        }
        // Type 2 fills the description with the 1000-8000 range; every other type uses the
        // above-8000 wording.
        if (monitorType == 2) {

            ((TextView) findViewById(R.id.tv_title)).setText(String.format(getResources().getString(R.string.monitor_description), stock, 1000 + "-" + 8000));
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText(String.format(getResources().getString(R.string.monitor_description), stock, "大于" + 8000));
        }
        pageIndex = 1;
        loadPage(pageIndex);
    }


    private void loadPage(int pageIndex) {
        // The extras are read again on each load, so paging and sorting always use the intent's
        // class and type.
        Bundle bundle = getIntent().getExtras();
        stockClass = bundle.getInt("stockClass");
        monitorType = bundle.getInt("monitorType");
        PreferenceStockManager.getInstance().getSmallStockMonitor(String.valueOf(stockClass), monitorType, pageIndex, sortType,
                sortOrder, new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        Logger.debug("ContentValues", "#16843240#" + result.value.toString());
                        refreshLayout.onRefreshComplete();
                        // This pageIndex is the method parameter captured by the callback, not the
                        // field. A page-1 response clears the list so it replaces the old rows,
                        // and any later page is appended.
                        if (pageIndex == 1) {
                            stockList.clear();
                        }
                        SmallStockMonitorEntity.ResultBean stockEntity = null;
                        try {
                            stockEntity = PreferenceStockManager.getInstance().parseSmallStockMonitor(result.value.toString());
                            // When the stock list is null, the rows and the update time both stay
                            // as they were.
                            if (stockEntity.getStockList() != null) {
                                stockList.addAll(stockEntity.getStockList());
                                adapter.notifyDataSetChanged();
                                timeView.setText(String.format(getResources().getString(R.string.time_up_data), stockEntity.getUpdateTime()));
                                // Change-rate order is not part of the request, so it is applied
                                // again to the merged list after each load while that column is
                                // selected.
                                if (selectedHeadIndex == headIndexChange) {
                                    sortByChangeRate(sortOrder);
                                }
                            }
                        } catch (MoerException e) {
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Logger.error("SmallStockMonitorActivity", "onFailure: " + msg, error);
                        refreshLayout.onRefreshComplete();
                    }

                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.index_details_view;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    public void onClick(View view) {
        boolean isClick = false;
        // The back button carries no is_click tag, so its tag is not read.
        if (view.getId() != R.id.left) {
            isClick = (boolean) view.getTag(R.id.is_click);
        }

        switch (view.getId()) {
            case R.id.left:
                finish();
                break;

            // head_item1 has no case, so clicking it falls to default and changes nothing.
            case R.id.head_item2:
                onHeadItemClicked(view, arrowViews.get(headIndexChange), isClick, headIndexChange);
                break;
            case R.id.head_item3:
                // sortType is set before the shared handler runs, because buy and sale clicks
                // reload from the server using it.
                sortType = 1;
                onHeadItemClicked(view, arrowViews.get(headIndexBuy), isClick, headIndexBuy);
                break;
            case R.id.head_item4:
                sortType = 2;
                onHeadItemClicked(view, arrowViews.get(headIndexSale), isClick, headIndexSale);
                break;

            default:
                break;
        }
    }

    private void onHeadItemClicked(View view, ImageView imageView, boolean isActive, int headIndex) {
        selectedHeadIndex = headIndex;
        // Hides all four arrows, then shows only the clicked header's arrow.
        for (int i = 0; i < headItemIds.length; i++) {
            arrowViews.get(i).setVisibility(View.GONE);
        }
        imageView.setVisibility(View.VISIBLE);
        // The tag flips on each click. An active header (tag true) gives sortOrder 0, stores false
        // and rotates its arrow to -180. An inactive header gives sortOrder 1, stores true and
        // rotates to 0. For example, the first buy click sends order 0 and the second sends order
        // 1.
        if (isActive) {
            sortOrder = 0;
            updateHeadState(view, imageView, headIndex, 0, false);


        } else {
            sortOrder = 1;
            updateHeadState(view, imageView, headIndex, 1, true);

        }
    }

    private void updateHeadState(View view, ImageView imageView, int head, int order, boolean objectTag) {
        view.setTag(R.id.is_click, objectTag);
        imageView.setRotation(objectTag ? 0 : -180);
        // Buy and sale reload from page 1 with the new sortType and sortOrder. Any other header,
        // here the change rate, is sorted locally through sortList.
        if (head != headIndexBuy && head != headIndexSale) {
            sortList(head, order);
        } else {
            pageIndex = 1;
            loadPage(pageIndex);
        }
    }

    /**
     * Order 0 sorts ascending and any other order sorts descending. Buy and sale compare by int
     * difference: with order 0, sale values 5 and 9 give -4, so 5 comes first. The adapter is
     * notified once, after sorting.
     */
    private void sortList(int head, int order) {
        if (head == headIndexSale) {
            Collections.sort(stockList, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareSale((SmallStockMonitorEntity.ResultBean.StockListBean) lhs, (SmallStockMonitorEntity.ResultBean.StockListBean) rhs);
                }

                public int compareSale(SmallStockMonitorEntity.ResultBean.StockListBean o1, SmallStockMonitorEntity.ResultBean.StockListBean o2) {
                    if (order == 0) {
                        return o1.getSale() - o2.getSale();
                    } else {
                        return o2.getSale() - o1.getSale();
                    }
                }
            });
        } else if (head == headIndexBuy) {
            Collections.sort(stockList, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareBuy((SmallStockMonitorEntity.ResultBean.StockListBean) lhs, (SmallStockMonitorEntity.ResultBean.StockListBean) rhs);
                }

                public int compareBuy(SmallStockMonitorEntity.ResultBean.StockListBean o1, SmallStockMonitorEntity.ResultBean.StockListBean o2) {
                    if (order == 0) {
                        return o1.getBuy() - o2.getBuy();
                    } else {
                        return o2.getBuy() - o1.getBuy();
                    }
                }
            });

        } else if (head == headIndexChange) {
            sortByChangeRate(order);
        }
        adapter.notifyDataSetChanged();
    }

    private void sortByChangeRate(int order) {
        Collections.sort(stockList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareChangeRate((SmallStockMonitorEntity.ResultBean.StockListBean) lhs, (SmallStockMonitorEntity.ResultBean.StockListBean) rhs);
            }

            public int compareChangeRate(SmallStockMonitorEntity.ResultBean.StockListBean o1, SmallStockMonitorEntity.ResultBean.StockListBean o2) {
                // The percent and plus signs are stripped before parsing. For example, "+3.25%"
                // becomes 3.25 and "-1.20%" becomes -1.2, and with order 1 b.compareTo(a) puts
                // 3.25 before -1.2.
                String substring1 = String.valueOf(o1.getChangeRate());
                if (substring1.contains("%")) {
                    substring1 = substring1.replace("%", "");
                }
                Double a = Double.valueOf(substring1.replace("+", ""));
                String substring2 = String.valueOf(o2.getChangeRate());
                if (substring2.contains("%")) {
                    substring2 = substring2.replace("%", "");
                }
                Double b = Double.valueOf(substring2.replace("+", ""));
                if (order == 1) {
                    return b.compareTo(a);
                } else {
                    return a.compareTo(b);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the screen's stat event once on creation, separately from the pull events.
        StatisticsUtils.onEvent(getContext(), StatCodes.SMALL_STOCK_MONITOR);
    }

}
