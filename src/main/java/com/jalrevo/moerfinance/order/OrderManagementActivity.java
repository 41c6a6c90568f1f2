/*
 * Order management screen listing order summaries under a header with an income history strip.
 * initViews builds a pull-to-refresh list that refreshes from both ends, makes it the page held in
 * pageViews for the ViewPager's OrderPagerAdapter, and starts three OrderManager requests: the
 * first page of orders, the income history and the income summary. Each request uses a callback
 * holding this activity. The adapter's setOrders replaces the rows and switches between the empty
 * view and the pager, while appendOrders only adds rows. scheduleRefresh posts an OrderRefreshTask
 * to run one second later.
 */
package com.jalrevo.moerfinance.order;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.income.OrderSummary;
import com.jalrevo.moerfinance.core.order.manager.OrderManager;
import com.jalrevo.moerfinance.core.util.MoneyUtils;
import com.jalrevo.moerfinance.core.util.PageInfo;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理界面
 */
public class OrderManagementActivity extends BaseActivity {
    private ViewPager orderPager;
    PullToRefreshListView refreshListView;
    View headerView;
    OrderManagementAdapter listAdapter;
    HorizontalScrollView incomeHistoryView;
    private ListView listView;
    /**
     * Views for the pager's pages. initViews adds only the refresh list, before the pager adapter
     * is attached.
     */
    final ArrayList<View> pageViews = new ArrayList<View>();
    private View emptyView;
    private TitleBar topBar;
    private OrderManagementAdapter historyAdapter;

    /**
     * Built when the activity is constructed, before any view exists, and attached to the pager in
     * initViews.
     */
    private final PagerAdapter pagerAdapter = new OrderPagerAdapter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_management;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initTitleBar() {
        topBar = new TitleBar(this);
        topBar.bindView(getWindow().findViewById(R.id.top_bar));
        topBar.setClickListener(getClickListener());
        topBar.setup();
        topBar.configure(this.getString(R.string.back), R.drawable.back, "\u8ba2\u5355\u7ba1\u7406", "", 0);
    }

    @Override
    protected void initViews() {
        // The first request and the refresh listener are given this same PageInfo object, starting
        // at page 1.
        PageInfo paging = new PageInfo(1);

        refreshListView = new PullToRefreshListView(getContext());
        listAdapter = new OrderManagementAdapter();
        listView = new ListView(getContext());
        orderPager = (ViewPager) findViewById(R.id.order_pager);
        emptyView = findViewById(R.id.order_management_empty);

        headerView = getLayoutInflater().inflate(R.layout.order_management_list_header, null);
        incomeHistoryView = (HorizontalScrollView) headerView.findViewById(R.id.income_history);
        // Pulling at either the top or the bottom of the list triggers the refresh listener.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        ((ListView) refreshListView.getRefreshableView()).addHeaderView(headerView);
        refreshListView.setAdapter(listAdapter);
        pageViews.add(refreshListView);
        orderPager.setAdapter(pagerAdapter);

        refreshListView.setOnRefreshListener(new OrderRefreshListener(this, paging));

        refreshListView.setOnItemClickListener(new OrderItemClickListener(this));

        requestOrders(paging);
        loadHistory();
        loadIncomeSummary();
    }

    private void loadIncomeSummary() {
        OrderManager.getInstance().loadIncomeSummary(new IncomeSummaryCallback(this));
    }

    private void requestOrders(final PageInfo paging) {
        OrderManager.getInstance().loadOrders(paging, new OrderListCallback(this));
    }

    final void scheduleRefresh() {
        // Runs the refresh task one second later on the UI thread, through the list view's message
        // queue.
        refreshListView.postDelayed(new OrderRefreshTask(this), 1000);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }

    @Override
    protected void handleEvent(int id) {

    }

    private void loadHistory() {
        OrderManager.getInstance().loadIncomeHistory(new IncomeHistoryCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rows of order summaries shown in the pull-to-refresh list. setOrders also drives whether the
     * screen shows the list or the empty view.
     */
    class OrderManagementAdapter extends BaseAdapter {

        private final List<OrderSummary> orders;

        public OrderManagementAdapter() {
            orders = new ArrayList<OrderSummary>();
        }

        @Override
        public Object getItem(int position) {
            return getOrder(position);
        }

        /**
         * Clears and refills the rows, then toggles the empty state from the new count. For
         * example, an empty list shows emptyView and hides the pager.
         */
        public void setOrders(List<OrderSummary> orders) {
            this.orders.clear();
            this.orders.addAll(orders);
            notifyDataSetChanged();
            updateEmptyState(getCount() == 0);
        }

        /**
         * Adds rows after the existing ones. Unlike setOrders, it leaves the empty view and pager
         * visibility as they were.
         */
        public void appendOrders(List<OrderSummary> orders) {
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return orders == null ? 0 : orders.size();
        }

        public OrderSummary getOrder(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderManagementViewHolder holder;
            // Child views are looked up once per inflated row and cached in the holder kept as its
            // tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.order_list_item, null);
                holder = new OrderManagementViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.income = (TextView) convertView.findViewById(R.id.income);
                convertView.setTag(holder);
            } else {
                holder = (OrderManagementViewHolder) convertView.getTag();
            }
            holder.title.setText(getOrder(position).getTitle());
            holder.time.setText(getOrder(position).getTime());
            // Income is formatted by MoneyUtils and prefixed with a yen sign.
            holder.income.setText("￥" + MoneyUtils.format(getOrder(position).getIncome()));
            return convertView;
        }

        /**
         * The empty view and the pager are always shown opposite each other: empty gives VISIBLE
         * and GONE, non-empty gives GONE and VISIBLE.
         */
        private void updateEmptyState(boolean empty) {
            OrderManagementActivity.this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            OrderManagementActivity.this.orderPager.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    class OrderManagementViewHolder {
        TextView title, time, income;
    }

    class OrderManagementInfo {
        String value1, value2, value3;
    }
}
