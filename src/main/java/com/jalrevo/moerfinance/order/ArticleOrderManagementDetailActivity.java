/*
 * Shows one section of an article's orders, pay-read or reward, page by page. initViews reads the
 * intent: an action of "1" selects pay-read, and any other action selects reward. It then builds a
 * pull-to-refresh sticky list with a title header and requests the first page through OrderManager
 * with an ArticleOrderDetailLoadCallback holding this activity. Pulling at the end of the list
 * goes to ArticleOrderDetailRefreshListener. The adapter keeps one growing list, where setOrders
 * replaces it and addOrders appends to it, under one header that shows the section name and the
 * income strings passed in the intent.
 */
package com.jalrevo.moerfinance.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.config.ColorConfig;
import com.jalrevo.moerfinance.core.income.IncomeInfo;
import com.jalrevo.moerfinance.core.order.ArticleOrder;
import com.jalrevo.moerfinance.core.order.OrderQuery;
import com.jalrevo.moerfinance.core.order.manager.OrderManager;
import com.jalrevo.moerfinance.core.util.MoneyUtils;
import com.jalrevo.moerfinance.core.util.PageInfo;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.StickyHeaderAdapter;
import com.jalrevo.moerfinance.framework.view.StickyListView;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshStickyListView;

import java.util.ArrayList;
import java.util.List;

public class ArticleOrderManagementDetailActivity extends BaseActivity {

    PullToRefreshStickyListView refreshLayout;
    private FrameLayout orderListContainer;
    DetailOrderAdapter adapter;
    /**
     * 1 for pay-read, 2 for reward. It is sent as a string with each load and picks the header
     * label. Static, so the value belongs to the class and is the one the latest initViews set.
     */
    private static int listType;
    private String articleTitle;
    /**
     * Income strings from the intent, formatted by MoneyUtils in the header. They are not derived
     * from the loaded orders.
     */
    private String todayIncome;
    private String totalIncome;
    private IncomeInfo incomeInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_order_management;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setup();
        titleBar.configure(R.string.back, R.drawable.back, R.string.article_order_management, 0, 0);
        titleBar.setClickListener(getClickListener());
    }

    /**
     * Filter for every load. readIntent replaces it and sets only the article id from the
     * "article_id" extra.
     */
    OrderQuery query;

    @Override
    protected void initViews() {
        // Must run before loadOrders below, because it creates the query that the first request
        // sends.
        readIntent();
        // For example, an intent with action "1" gives listType 1 and the pay-read label, while
        // "2" or any other action gives 2 and the reward label.
        if (getIntent().getAction().equals("1")) {
            listType = 1;
        } else {
            listType = 2;
        }
        orderListContainer = (FrameLayout) findViewById(R.id.order_list);
        adapter = new DetailOrderAdapter();
        refreshLayout = new PullToRefreshStickyListView(getContext());
        ((StickyListView) refreshLayout.getRefreshableView()).setAreHeadersSticky(false);
        View header = getLayoutInflater().inflate(R.layout.article_order_list_header, null);
        TextView titleView = (TextView) header.findViewById(R.id.title);
        titleView.setText(getIntent().getStringExtra("article_title"));
        refreshLayout.setAdapter(adapter);
        ((StickyListView) refreshLayout.getRefreshableView()).addHeaderView(header);

        orderListContainer.addView(refreshLayout);
        // Requests the first page, since paging starts at page 1.
        loadOrders(paging, query);
        // Only a pull at the bottom of the list triggers a refresh, and there is no pull-down at
        // the top.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshLayout.setOnRefreshListener(new ArticleOrderDetailRefreshListener(this));
        readIntent();
    }

    /**
     * 读取intent 请求数据
     */
    private void readIntent() {
        // A fresh query on each call, so any earlier filter settings are dropped.
        query = new OrderQuery();
        Intent intent = getIntent();
        articleTitle = intent.getStringExtra("article_title");
        todayIncome = intent.getStringExtra("today_income");
        totalIncome = intent.getStringExtra("total_income");
        query.setArticleId(intent.getStringExtra("article_id"));
    }

    /**
     * The same PageInfo object is handed to every load and starts at page 1. The field is final,
     * so only its contents can change.
     */
    final PageInfo paging = new PageInfo(1);

    final void loadOrders(PageInfo pageInfo, OrderQuery orderQuery) {
        // Concatenating with an empty string turns listType into "1" or "2" for the request.
        OrderManager.getInstance().loadArticleOrderDetails(pageInfo, orderQuery, listType + "",
                new ArticleOrderDetailLoadCallback(this));
    }

    final void scheduleRefresh() {
        // Runs the refresh task one second later on the UI thread, through the container view's
        // message queue.
        orderListContainer.postDelayed(new ArticleOrderDetailRefreshTask(this), 1000L);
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

    /**
     * A single section: every row shares one header id, so one header sits above the first order
     * and no footer is used.
     */
    class DetailOrderAdapter extends BaseAdapter implements StickyHeaderAdapter {

        List<ArticleOrder> orders;

        public DetailOrderAdapter() {
            orders = new ArrayList<ArticleOrder>();
        }

        @Override
        public Object getItem(int position) {
            return getOrder(position);
        }

        public List<ArticleOrder> getOrders() {
            return orders;
        }

        /**
         * Appends a later page after the rows already shown. A null page is ignored.
         */
        public void addOrders(List<ArticleOrder> orders) {
            if (orders != null) {
                this.orders.addAll(orders);
                notifyDataSetChanged();
            }
        }

        /**
         * Replaces all rows with a copy of the given list. Null keeps the current rows.
         */
        public void setOrders(List<ArticleOrder> orders) {
            if (orders != null) {
                this.orders.clear();
                this.orders.addAll(orders);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        public ArticleOrder getOrder(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DetailOrderViewHolder holder = null;
            // Child views are looked up once per inflated row and cached in the holder kept as its
            // tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.article_order_list_item, null);
                holder = new DetailOrderViewHolder();
                holder.orderId = (TextView) convertView.findViewById(R.id.order_id);
                holder.customer = (TextView) convertView.findViewById(R.id.customer);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.payTime = (TextView) convertView.findViewById(R.id.pay_time);
                holder.iosIcon = (ImageView) convertView.findViewById(R.id.ios_icon);
                holder.price.setTextColor(ColorConfig.PRICE_COLOR);
                convertView.setTag(holder);
            } else {
                holder = (DetailOrderViewHolder) convertView.getTag();
            }
            // Set on each bind because recycled rows keep the previous order's icon state. The
            // icon shows only when the platform equals PAID_STATUS.
            if (PAID_STATUS.equals(getOrder(position).getPlatform())) {
                holder.iosIcon.setVisibility(View.VISIBLE);
            } else {
                holder.iosIcon.setVisibility(View.INVISIBLE);
            }
            holder.orderId.setText(getOrder(position).getOrderId());
            holder.customer.setText(getOrder(position).getCustomer());
            holder.price.setText("￥" + getOrder(position).getPrice());
            holder.payTime.setText(getOrder(position).getPayTime());
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // A constant id puts every row in the same section.
            return 1;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // All three texts are rewritten on every call, so a recycled header view is also
            // correct.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.article_order_listview_header, null);
            }
            ((TextView) convertView.findViewById(R.id.top_header_text)).setText(getString(listType == 1 ? R.string.pay_read : R.string.reward));
            ((TextView) convertView.findViewById(R.id.total_income_value)).setText("￥" + MoneyUtils.format(totalIncome));
            ((TextView) convertView.findViewById(R.id.today_income_value)).setText("￥" + MoneyUtils.format(todayIncome));
            return convertView;
        }

        @Override
        public View getFooterView(int position, View convertView, ViewGroup parent) {
            // No footer. Further pages come from pulling at the end of the list.
            return null;
        }
    }

    class DetailOrderInfo {
        String value1, value2, value3;
    }

    class DetailOrderViewHolder {
        TextView orderId, customer, price, payTime;
        ImageView iosIcon;
    }

    /**
     * The value an order's platform must equal for the row icon to show.
     */
    public static final String PAID_STATUS = "9";

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
