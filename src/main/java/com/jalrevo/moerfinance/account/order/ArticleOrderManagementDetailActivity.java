/*
 * Shows the paid orders of one article in a pull-to-refresh list, under a header with the article
 * title and a summary header with today's and total income. initViews first calls initData, which
 * builds the order query and income strings from intent extras. It then picks the order type from
 * the intent action, wires the adapter into the list and requests the first page through the order
 * network manager with an OrderLoadCallback. Pulling from the end of the list hands control to
 * OrderRefreshListener, and OrderAdapter keeps the rows, either replacing them with setItems or
 * extending them with appendItems.
 */
package com.jalrevo.moerfinance.account.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.util.AmountFormatter;
import com.jalrevo.moerfinance.core.util.PageParams;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.HeaderAdapterProvider;
import com.jalrevo.moerfinance.framework.view.HeaderStickyListView;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshStickyListView;
import com.jalrevo.moerfinance.interfaces.order.OrderItem;
import com.jalrevo.moerfinance.interfaces.paging.ListParams;
import com.jalrevo.moerfinance.interfaces.query.OrderQuery;
import com.jalrevo.moerfinance.theme.ThemeColors;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章订单管理详情
 */
public class ArticleOrderManagementDetailActivity extends BaseActivity {
    final String tag = getClass().getSimpleName();

    private FrameLayout container;
    OrderAdapter adapter;
    OrderQuery query;
    /**
     * Paging parameters start at page 1 and are sent unchanged with the first loadOrders call in
     * initViews.
     */
    final ListParams listParams = new PageParams(1);
    PullToRefreshStickyListView listView;
    public final static String SPECIAL_TYPE = "9";
    private final static int ORDERS_TYPE_NEW = 1;
    private final static int ORDERS_TYPE_OLD = 2;
    /**
     * Static, so one value is shared by every instance of this activity, and the instance that
     * most recently ran initViews sets it.
     */
    private static int orderType;

    private String  todayIncome;
    private String  totalIncome;
    private String articleTitle;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_order_management;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.attachView(findViewById(R.id.top_bar));
        titleBar.setActionListener(getActionListener());
        titleBar.initialize();
        titleBar.setup(R.string.back , R.drawable.back , R.string.article_order_management , 0,0);
        titleBar.setActionListener(getActionListener());
    }

    @Override
    protected void onEvent(int type) {

    }

    @Override
    protected void initViews() {
        // This must run before loadOrders below, because it creates the query object that the
        // request sends.
        initData();
        // the intent action selects which kind of order list is requested
        if (String.valueOf(ORDERS_TYPE_NEW).equals(getIntent().getAction())) {
            orderType = ORDERS_TYPE_NEW;
        } else {
            // Any other action, including a null one, selects the old order list.
            orderType = ORDERS_TYPE_OLD;
        }

        container = (FrameLayout) findViewById(R.id.order_list);
        adapter = new OrderAdapter();

        listView = new PullToRefreshStickyListView(getContext());
        ((HeaderStickyListView) listView.getRefreshableView()).setAreHeadersSticky(false);
        // Inflated without a parent; this header is added to the list only as a plain header view
        // carrying the article title.
        View headerView = getLayoutInflater().inflate(R.layout.article_order_list_header, null);
        TextView title = (TextView)headerView.findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("article_title"));
        listView.setAdapter(adapter);
        ((HeaderStickyListView) listView.getRefreshableView()).addHeaderView(headerView);
        container.addView(listView);
        loadOrders(listParams, query);
        // Only pulling from the end is enabled, which suits loading further pages rather than
        // reloading from the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new OrderRefreshListener(this));
        initData();
    }

    final void loadOrders(ListParams listParams, OrderQuery orderQuery) {
        // orderType is sent as a string, "1" for new orders or "2" for old ones, and the result
        // arrives through the callback bound to this activity.
        com.jalrevo.moerfinance.core.order.network.OrderNetworkManager.getInstance().fetchOrders(listParams, orderQuery, "" + orderType, new OrderLoadCallback( this));
    }

    final void postDelayedRefresh() {
        // The refresh runs one second later on the container's message queue, so it needs
        // container, which is assigned in initViews.
        container.postDelayed(new DelayedRefreshRunnable(this), 1000L);
    }

    private void initData(){
        // Status "2" and category "1" are fixed for every request, and only the article id comes
        // from the caller's intent.
        query = new Order();
        query.setStatus("2");
        query.setCategory("1");
        Intent intent = getIntent();
        articleTitle = intent.getStringExtra("article_title");
        todayIncome = intent.getStringExtra("today_income");
        totalIncome = intent.getStringExtra("total_income");
        query.setArticleId(intent.getStringExtra("article_id"));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshData() {

    }

    class OrderAdapter extends BaseAdapter implements HeaderAdapterProvider  {

        /**
         * The adapter owns this list, and setItems and appendItems copy rows into it instead of
         * keeping the caller's list.
         */
        List<OrderItem> items = new ArrayList<OrderItem>();

        @Override
        public Object getItem(int position) {
            return getOrderItem(position);
        }

        public List<OrderItem> getItems() {
            return items;
        }

        public void setItems(List<OrderItem> items) {
            // A null list is ignored, so the rows already shown stay as they are.
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        public void appendItems(List<OrderItem> items) {
            if (items != null) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public OrderItem getOrderItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the list cannot tell rows apart by id.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row view is inflated and its children are looked up once, and a recycled view
            // reuses the holder stored in its tag.
            if (null == view) {
                view = getLayoutInflater().inflate(R.layout.article_order_list_item, null);
                holder = new ViewHolder();
                holder.orderId = (TextView) view.findViewById(R.id.order_id);
                holder.customer = (TextView) view.findViewById(R.id.customer);
                holder.price = (TextView) view.findViewById(R.id.price);
                holder.payTime = (TextView) view.findViewById(R.id.pay_time);
                holder.iosIcon = (ImageView) view.findViewById(R.id.ios_icon);
                // The price color is set only when the row view is created, because recycled rows
                // already carry it.
                holder.price.setTextColor(ThemeColors.PRICE_COLOR);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Rows whose source equals SPECIAL_TYPE ("9") show the icon, and all other rows hide
            // it.
            if(SPECIAL_TYPE.equals(getOrderItem(position).getSource())){
                holder.iosIcon.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift between rows.
                holder.iosIcon.setVisibility(View.INVISIBLE);
            }

            holder.orderId.setText(getOrderItem(position).getOrderId());
            holder.customer.setText(getOrderItem(position).getCustomer());
            holder.price.setText(getOrderItem(position).getPrice());
            holder.payTime.setText(getOrderItem(position).getPayTime());
            return view;
        }

        @Override
        public long getHeaderId(int position) {
            // Every position returns header id 1, so all rows fall into one group under a single
            // income header.
            return 1;
        }

        @Override
        public View getHeaderView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.article_order_listview_header, null);
            }
            TextView topTitle = (TextView) view.findViewById(R.id.top_header_text);
            topTitle.setText(getString(R.string.reward));
            TextView totalIncomeView = (TextView) view.findViewById(R.id.total_income_value);
            // The income strings come from the intent extras read in initData and are passed
            // through AmountFormatter each time the header is bound.
            totalIncomeView.setText(AmountFormatter.format(totalIncome));
            TextView todayIncomeView = (TextView) view.findViewById(R.id.today_income_value);
            todayIncomeView.setText(AmountFormatter.format(todayIncome));
            return view;
        }

        @Override
        public View getPinnedHeaderView(int position, View view, ViewGroup viewGroup) {
            // No pinned header view is supplied.
            return null;
        }
    }

    class ViewHolder {
        TextView orderId;
        TextView customer;
        TextView price;
        TextView payTime;
        ImageView iosIcon;
    }
}
