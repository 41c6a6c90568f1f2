/*
 * Shows a paged, pull-to-refresh ranking of industry or concept blocks, chosen by the sortClass
 * intent extra. parseIntent reads the extra, initTopBar and initViews build the title bar and the
 * list, and loadData sets the title and requests page 1. loadPage asks PreferenceStockManager for
 * 100 rows of block type "HY" or "GN". Its callback parses the reply into stockList, which the
 * adapter displays, clearing the list first when the page is 1. Pulling down, pulling up and
 * pressing the title bar's right button all reload through loadPage and show the sort toast again.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.constants.StockCenterEvents;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.ExceptionListener;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.LogUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.TitleBarBuilder;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.i.network.HttpCallback;
import com.jalrevo.moerfinance.i.network.HttpException;
import com.jalrevo.moerfinance.i.network.HttpResponse;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter.BlockSortAdapter;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.StockUpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业或概念板块排行列表
 */
@Route(path = "/stockcenter/BlockSort")
public class BlockSortActivity extends BaseActivity {

    private static final String TAG = "BlockSortActivity";
    private TitleBarBuilder topBarController;

    private PullToRefreshRecyclerView refreshView;
    /**
     * Holds IndustryView.TYPE_INDUSTRY or TYPE_CONCEPT, and 0 when the extra is absent. Any other
     * value gets no title and no toast, and loadPage then requests "GN".
     */
    private int sortClass;
    private BlockSortAdapter adapter;
    /**
     * The adapter is built over this list, and loadPage changes it in place before notifying the
     * adapter.
     */
    private List<StockUpEntity.ResultBean> stockList = new ArrayList<>();
    /**
     * Last page requested. Pull-up pre-increments it, so the first pull-up after a reset asks for
     * page 2; every reset path sets it back to 1.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_sort_activity;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        topBarController = new TitleBarBuilder(this);
        topBarController.bindTopBar(getWindow().findViewById(R.id.top_bar));
        topBarController.setClickListener(getClickListener());
        topBarController.initialize();
        addTopBar(topBarController.getView());
    }

    @Override
    protected boolean parseIntent() {
        // IndustryUpHolder sends its view type under this same key.
        sortClass = getIntent().getIntExtra("sortClass", 0);
        return super.parseIntent();
    }

    @Override
    protected void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.stock_list);
        ((MoerRecyclerView) refreshView.getRefreshableView()).setHasFixedSize(true);
        refreshView.setLoadingBackgroundColor(getContext().getResources().getColor(R.color.color11));
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The adapter gets sortClass when it is built, so the extra must already be read by the
        // time this line runs.
        refreshView.setAdapter(adapter = new BlockSortAdapter(stockList, sortClass));
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // Resets paging and reloads page 1, whose successful reply clears the list before
                // the new rows are added.
                loadPage(pageIndex = 1);
                showSortToast();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // Pre-increment: after page 1 this asks for page 2, and the rows are appended
                // instead of replacing the list.
                loadPage(++pageIndex);
                showSortToast();
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText(R.string.industry_name);
        ((TextView) findViewById(R.id.title1)).setText(R.string.article_stock_operate_change_percent);
        ((TextView) findViewById(R.id.title2)).setText(R.string.up_stock);
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the toast once when the page opens; each reload path shows it again.
        showSortToast();
    }

    /**
     * Shows a fixed StockCenterEvents text for each of the two sort classes; any other sortClass
     * shows nothing.
     */
    private void showSortToast() {
        if (sortClass == IndustryView.TYPE_INDUSTRY) {
            ToastUtils.show(getContext(), StockCenterEvents.INDUSTRY_SORT);
        } else if (sortClass == IndustryView.TYPE_CONCEPT) {
            ToastUtils.show(getContext(), StockCenterEvents.CONCEPT_SORT);
        }
    }

    @Override
    protected void loadData() {
        // title stays null when sortClass is neither type, and the title bar is still set with
        // that null.
        String title = null;
        if (sortClass == IndustryView.TYPE_INDUSTRY) {
            title = getContext().getResources().getString(R.string.industry_up);
        } else if (sortClass == IndustryView.TYPE_CONCEPT) {
            title = getContext().getResources().getString(R.string.GN);
        }
        topBarController.setTitleContent(getString(R.string.back), R.drawable.back,
                title, "", R.drawable.shuaxin);
        // Resets paging so that a later pull-up continues from page 2.
        pageIndex = 1;
        loadPage(1);
    }

    private void loadPage(final int page) {
        // Block type is "HY" only for TYPE_INDUSTRY and "GN" otherwise; the page size is fixed at
        // 100 rows.
        PreferenceStockManager.getInstance().requestBlockSort(sortClass == IndustryView.TYPE_INDUSTRY ? "HY" : "GN", page, 100, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResponse<T> response) {
                // Ends the refresh indicator first, so it stops even when the parsing below
                // throws.
                refreshView.onRefreshComplete();
                LogUtils.debug(TAG, "#16843240#" + response.result.toString());
                try {
                    // A parse failure throws MoerException before the clear below, so the list on
                    // screen stays as it was.
                    List<StockUpEntity.ResultBean> temp = PreferenceStockManager.getInstance().parseBlockSort(response.result.toString(), response.result.toString());
                    // Page 1 replaces the list and later pages append. For example, after pages 1
                    // and 2 the list holds 200 rows; a pull-down then leaves only the new 100.
                    if (page == 1) {
                        stockList.clear();
                    }
                    // A null result adds nothing and skips the adapter refresh.
                    if (temp != null) {
                        stockList.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }
                } catch (MoerException e) {
                    // Passes the exception to the shared ExceptionHandler together with this
                    // activity's context.
                    ExceptionHandler.getInstance().handle(getContext(), (ExceptionListener) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String promot) {
                LogUtils.error("GlobalStockIndexGroup", "onFailure: " + promot, e);
                // Only stops the refresh indicator; the current list stays on screen.
                refreshView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onUpdate(int id) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left button closes the page. The right button, which shows the refresh icon set
            // in loadData, scrolls to the top and reloads page 1.
            case R.id.left:
                finish();
                break;
            case R.id.right:
                scrollToTop();
                pageIndex = 1;
                loadPage(pageIndex);
                showSortToast();
                break;
            default:
                break;

        }
    }

    /**
     * Jumps the list to its first row and puts the view into its pull-from-start refreshing state,
     * so the indicator shows while onClick reloads.
     */
    public void scrollToTop() {
        ((MoerRecyclerView) refreshView.getRefreshableView()).scrollToPosition(0);
        refreshView.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
