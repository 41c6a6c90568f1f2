/*
 * Shows the income records of one order type in a ListView drawn from the orders list, loading
 * them in pages through IncomeListPresenterImpl. Each load passes the type, the pager and the held
 * orders to the presenter. The presenter answers through showList, showNoDataState, showEmptyState
 * and hideLoading. Scrolling to the last row advances the pager and loads again. The loading and
 * noMore flags stop a second load while one is running or after the end is reached, and showIncome
 * decides whether the list, the empty text or the hidden placeholder is visible.
 */
package com.jalrevo.moerfinance.account.incomemanagement.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.incomemanagement.IncomeManagementContract;
import com.jalrevo.moerfinance.account.incomemanagement.model.OrderDetail;
import com.jalrevo.moerfinance.core.income.api.IncomeRepository;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.headerviewpager.ScrollableHelper;
import com.jalrevo.moerfinance.i.listener.PagerState;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the income management page: the income records of one order type, a page at a time
 * (the next page loads when the list is scrolled to its end). While income is hidden the page
 * shows only a placeholder.
 */
public class IncomeListViewGroup extends BaseViewGroup<IncomeManagementContract.IncomeListPresenter>
        implements IncomeManagementContract.IncomeListView, ScrollableHelper.ScrollableContainer {

    /**
     * This is only the pager's starting size; the presenter can change it through setPageSize.
     */
    private static final int PAGE_SIZE = 20;

    private final String type;
    /**
     * These are the rows the adapter draws. showList replaces them all at once, and every load
     * also hands them to the presenter.
     */
    private final List<OrderDetail> orders = new ArrayList<>();
    private final IncomePager pager = new IncomePager();
    private ListView listView;
    private TextView emptyView;
    private TextView hiddenView;
    /**
     * Can be set before the views exist; onInitView applies it once they are found.
     */
    private boolean showIncome;
    /**
     * True when the last result held no rows. It is only shown while showIncome is true.
     */
    private boolean emptyStatus;
    /**
     * Set when a load starts and cleared by hideLoading or showNoDataState. While it is set,
     * scroll-triggered loads are blocked.
     */
    private boolean loading;
    private boolean noMore;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every text view is set on each call; otherwise a reused row
            // would keep another record's text.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext2()).inflate(R.layout.income_list_item, parent, false);
            OrderDetail order = orders.get(position);
            ((TextView) row.findViewById(R.id.income_item_title)).setText(order.getTitle());
            ((TextView) row.findViewById(R.id.income_item_buyer)).setText(order.getBuyer());
            ((TextView) row.findViewById(R.id.income_item_date)).setText(order.getDate());
            ((TextView) row.findViewById(R.id.income_item_income)).setText(order.getOrderIncome());
            return row;
        }
    };

    public IncomeListViewGroup(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public void initialize() {
        // load calls the presenter, so the presenter must be created and attached here before
        // onInitView's first load.
        presenter = new IncomeListPresenterImpl(new IncomeRepository());
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.income_list_page;
    }

    @Override
    public void onInitView() {
        listView = getRootView2().findViewById(R.id.income_list);
        emptyView = getRootView2().findViewById(R.id.income_empty);
        hiddenView = getRootView2().findViewById(R.id.income_hidden);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last row is on screen. For example, with 20 rows, the first
                // visible at 12 and 8 visible, 12 + 8 >= 20, so page 2 is requested. total > 0
                // keeps an empty list from paging, and the flags stop onScroll, which repeats
                // during scrolling, from requesting the same page twice.
                if (total > 0 && first + visible >= total && !loading && !noMore) {
                    pager.next();
                    load();
                }
            }
        });
        // Applies any value stored by setShowIncome before the views existed.
        if (showIncome) {
            showIncome();
        } else {
            hideIncome();
        }
        // The first load uses page 1, because the pager's position starts at 1.
        load();
    }

    private void load() {
        loading = true;
        presenter.loadIncomeList(type, pager, orders);
    }

    /** Loads the list again from its first page. */
    public void reload() {
        // noMore is cleared too, since a fresh first page may lead to more pages again. The held
        // orders are left for showList to replace.
        pager.reset();
        noMore = false;
        load();
    }

    public void setShowIncome(boolean showIncome) {
        // Only stores the value. The views change when onInitView runs, or when a later result
        // arrives while the value is true.
        this.showIncome = showIncome;
    }

    /** Hides the records behind the placeholder (income is hidden). */
    public void hideIncome() {
        showIncome = false;
        // emptyStatus is kept, so a later showIncome can restore the correct view.
        hiddenView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /** Shows the records again. */
    public void showIncome() {
        showIncome = true;
        hiddenView.setVisibility(View.GONE);
        // For example, after an empty result the empty text is shown and the list stays gone.
        listView.setVisibility(emptyStatus ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(emptyStatus ? View.VISIBLE : View.GONE);
    }

    public boolean isEmptyStatus() {
        return emptyStatus;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    @Override
    public void showList(List<OrderDetail> list) {
        // Compares the new list with the rows held before replacing them. If page 2 or later comes
        // back with 20 rows when 20 were already held, nothing was added and paging stops. A
        // result for page 1 never sets noMore.
        noMore = list.size() == orders.size() && pager.getPageNumber() > 1;
        orders.clear();
        orders.addAll(list);
        emptyStatus = orders.isEmpty();
        adapter.notifyDataSetChanged();
        if (showIncome) {
            showIncome();
        }
    }

    @Override
    public void showNoDataState() {
        // Stops further scroll loads until reload clears noMore. Rows already shown stay, so
        // emptyStatus is true only if nothing was ever loaded.
        noMore = true;
        loading = false;
        emptyStatus = orders.isEmpty();
        if (showIncome) {
            showIncome();
        }
    }

    @Override
    public void showEmptyState() {
        showNoDataState();
    }

    @Override
    public View getScrollableView() {
        // The page's header scrolling helper works through this list.
        return listView;
    }

    /** Pages of the list: position is the 1-based page number. */
    private static class IncomePager implements PagerState {
        private int pageSize = PAGE_SIZE;
        /**
         * Stored for the presenter; this class never reads it.
         */
        private int pageCount;
        private int position = 1;

        @Override
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public int getPageCount() {
            return pageCount;
        }

        @Override
        public int getPageSize() {
            return pageSize;
        }

        @Override
        public void next() {
            // There is no upper bound here; noMore in the view is what stops paging.
            position++;
        }

        @Override
        public void reset() {
            position = 1;
        }

        @Override
        public void setPageIndex(int position) {
            // Writes the same 1-based position that next and reset move.
            this.position = position;
        }

        @Override
        public int getPageNumber() {
            return position;
        }
    }
}
