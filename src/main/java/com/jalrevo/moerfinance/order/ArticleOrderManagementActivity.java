/*
 * Shows the orders of one article, whose id and title come from the launching intent's extras.
 * initViews puts a StickyListView with a title header and an ArticleOrderAdapter into the
 * order_list frame, then asks OrderManager for the orders through an ArticleOrderLoadCallback that
 * holds this activity. The adapter is left package-private so classes in this package can fill its
 * pay-read and reward lists. The adapter shows pay-read orders before reward orders, groups them
 * under a section header chosen by position, and adds a "more" footer to a section with at least
 * five orders. Footer clicks go to ArticleOrderFooterClickListener.
 */
package com.jalrevo.moerfinance.order;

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
import com.jalrevo.moerfinance.core.order.manager.OrderManager;
import com.jalrevo.moerfinance.core.util.MoneyUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.StickyHeaderAdapter;
import com.jalrevo.moerfinance.framework.view.StickyListView;
import com.jalrevo.moerfinance.framework.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ArticleOrderManagementActivity extends BaseActivity {

    private StickyListView listView;
    /**
     * Package-private, like incomeInfo, so classes in this package that are given this activity
     * can reach it.
     */
    ArticleOrderAdapter adapter;
    /**
     * Only read here, by getHeaderView, which calls its getters for each section header, so it
     * must hold a value before any header is drawn.
     */
    IncomeInfo incomeInfo;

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
        // Sets the back label and icon on the left and the article order management title.
        titleBar.configure(R.string.back, R.drawable.back, R.string.article_order_management, 0, 0);
        titleBar.setClickListener(getClickListener());
    }

    TextView titleView;

    @Override
    protected void initViews() {
        adapter = new ArticleOrderAdapter();
        listView = new StickyListView(getContext());
        // Section headers scroll away with their rows instead of pinning to the top.
        listView.setAreHeadersSticky(false);
        // Rows carry their own spacing, so list dividers are turned off.
        listView.setDividerHeight(0);

        View header = getLayoutInflater().inflate(R.layout.article_order_list_header, null);
        titleView = (TextView) header.findViewById(R.id.title);
        // Shows the title passed in the "article_title" extra above the first section.
        titleView.setText(getIntent().getStringExtra("article_title"));
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        ((FrameLayout) findViewById(R.id.order_list)).addView(listView);

        // The request is made only once the adapter is attached and on screen, so whatever the
        // callback puts into it is displayed through notifyDataSetChanged.
        OrderManager.getInstance().loadArticleOrders(getArticleId(), new ArticleOrderLoadCallback(this));
        listView.setOnFooterClickListener(new ArticleOrderFooterClickListener(this));
    }

    final String getArticleId() {
        // Read again on every call; getStringExtra gives null if the extra is absent.
        return getIntent().getStringExtra("article_id");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left button is handled, and it closes the screen.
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
     * Flattens two lists into one sequence of rows: pay-read orders first, then reward orders,
     * each group with its own section header and optional footer.
     */
    class ArticleOrderAdapter extends BaseAdapter implements StickyHeaderAdapter {

        List<ArticleOrder> readOrders;
        List<ArticleOrder> rewardOrders;

        /**
         * Both lists are created once and never replaced, so references returned by the getters
         * stay live as the setters refill them.
         */
        public ArticleOrderAdapter() {
            readOrders = new ArrayList<ArticleOrder>();
            rewardOrders = new ArrayList<ArticleOrder>();
        }

        @Override
        public Object getItem(int position) {
            return getOrder(position);
        }

        public List<ArticleOrder> getReadOrders() {
            return readOrders;
        }

        /**
         * A null argument is ignored and the current rows stay. Otherwise the contents are copied
         * in, so later changes to the caller's list do not reach the adapter.
         */
        public void setReadOrders(List<ArticleOrder> readOrders) {
            if (readOrders != null) {
                this.readOrders.clear();
                this.readOrders.addAll(readOrders);
                notifyDataSetChanged();
            }
        }

        public List<ArticleOrder> getRewardOrders() {
            return rewardOrders;
        }

        /**
         * Same rules as setReadOrders: null keeps the current reward rows, and anything else
         * replaces them by copy and refreshes the list.
         */
        public void setRewardOrders(List<ArticleOrder> rewardOrders) {
            if (rewardOrders != null) {
                this.rewardOrders.clear();
                this.rewardOrders.addAll(rewardOrders);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // The header view added to the list is not counted here, only the order rows of both
            // sections.
            return readOrders.size() + rewardOrders.size();
        }

        // Pay-read orders come first, reward orders follow them.
        public ArticleOrder getOrder(int position) {
            // With 3 read and 2 reward orders, positions 0 to 2 map to readOrders[0..2], and 3 and
            // 4 map to rewardOrders[0] and rewardOrders[1].
            return position >= readOrders.size() ? rewardOrders.get(position - readOrders.size()) : readOrders.get
                    (position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArticleOrderViewHolder holder = null;
            // Child views are looked up only when a row is first inflated, then cached in a holder
            // stored as the view's tag for recycled rows.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.article_order_list_item, null);
                holder = new ArticleOrderViewHolder();
                holder.orderId = (TextView) convertView.findViewById(R.id.order_id);
                holder.customer = (TextView) convertView.findViewById(R.id.customer);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.payTime = (TextView) convertView.findViewById(R.id.pay_time);
                holder.iosIcon = (ImageView) convertView.findViewById(R.id.ios_icon);
                // The price colour is the same for every row, so it is set once at creation.
                holder.price.setTextColor(ColorConfig.PRICE_COLOR);
                convertView.setTag(holder);
            } else {
                holder = (ArticleOrderViewHolder) convertView.getTag();
            }
            holder.orderId.setText(getOrder(position).getOrderId());
            holder.customer.setText(getOrder(position).getCustomer());
            // The raw price value is prefixed with a yen sign without passing through MoneyUtils,
            // unlike the header totals.
            holder.price.setText("￥" + getOrder(position).getPrice());
            holder.payTime.setText(getOrder(position).getPayTime());
            // The icon shows only when the order's platform equals PAID_STATUS. Both branches set
            // visibility because a recycled row keeps whatever the previous order left. INVISIBLE
            // keeps the icon's space so the row layout does not shift.
            if (PAID_STATUS.equals(getOrder(position).getPlatform())) {
                holder.iosIcon.setVisibility(View.VISIBLE);
            } else {
                holder.iosIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.article_order_listview_header, null);
            }
            // A recycled header may come from the other section, so its label and both totals are
            // rewritten on every call.
            if (getHeaderId(position) == TYPE_REWARD) {
                ((TextView) convertView.findViewById(R.id.top_header_text)).setText(getString(R.string.reward));
                ((TextView) convertView.findViewById(R.id.total_income_value)).setText("￥" + MoneyUtils.format
                        (incomeInfo.getRewardTotalIncome()));
                ((TextView) convertView.findViewById(R.id.today_income_value)).setText("￥" + MoneyUtils.format
                        (incomeInfo.getRewardTodayIncome()));
            } else if (getHeaderId(position) == TYPE_PAY_READ) {
                ((TextView) convertView.findViewById(R.id.top_header_text)).setText(getString(R.string.pay_read));

                ((TextView) convertView.findViewById(R.id.total_income_value)).setText("￥" + MoneyUtils
                        .format(incomeInfo.getPayReadTotalIncome()));
                ((TextView) convertView.findViewById(R.id.today_income_value)).setText("￥" + MoneyUtils
                        .format(incomeInfo.getPayReadTodayIncome()));
            }
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Uses the same boundary as getOrder, so with 3 read orders, positions 0 to 2 get
            // TYPE_PAY_READ and position 3 onward get TYPE_REWARD.
            return position >= readOrders.size() ? TYPE_REWARD : TYPE_PAY_READ;
        }

        @Override
        public View getFooterView(int position, View convertView, ViewGroup parent) {
            // A footer is built only for a section with five or more orders. With 4 reward orders,
            // the reward section passes back the given convertView, null included. A non-null
            // convertView is returned as is, whatever the count.
            if (convertView == null && (
                    (getHeaderId(position) == TYPE_REWARD && rewardOrders.size() >= 5) ||
                            getHeaderId(position) == TYPE_PAY_READ && readOrders.size() >= 5
            )) {
                convertView = getLayoutInflater().inflate(R.layout.list_more, null);
                // The "more" footer gets a white background.
                convertView.setBackgroundColor(getResources().getColor(R.color.WHITE));
            }
            return convertView;
        }
    }

    class ArticleOrderPageInfo {
        String value1, value2, value3;
    }

    /**
     * Section header ids returned by getHeaderId, and compared in getHeaderView and getFooterView
     * to pick each section's texts and footer rule.
     */
    public static final int TYPE_PAY_READ = 1;
    public static final int TYPE_REWARD = 2;

    class ArticleOrderViewHolder {
        TextView orderId, customer, price, payTime;
        ImageView iosIcon;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The value an order's platform must equal for its row to show the icon.
     */
    public static final String PAID_STATUS = "9";
}
