/*
 * Shows a pull-to-refresh list of stock articles for one stockType and accountKey, as a page
 * inside an InvestmentBaseFragment. loadData asks ArticleService for a page, passing the shared
 * paginator and the adapter's last article id, then hands the response text to StockArticleManager
 * along with the refreshing flag. refreshFromCache copies that manager's articles and trading-day
 * flag into the adapter, which swaps the container between the list and an empty view. Pull-down
 * resets the page index and sets refreshing; pull-up clears it and is capped at MAX_ITEM_COUNT
 * rows. Both loadData and refreshFromCache ignore any id other than stockType.
 */
package com.jalrevo.moerfinance.preferencestock.stocklist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.core.article.interaction.ArticleListItem;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.stockarticle.StockArticleManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.investment.InvestmentBaseFragment;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的股票视图列表
 */
public class StocksListView extends InvestmentBaseFragment {
    private final String TAG = "StocksViewOfMine";
    /**
     * Upper bound on rows. Once the adapter holds this many, pull-up no longer fetches and shows a
     * toast instead.
     */
    private static final int MAX_ITEM_COUNT = 100;
    /**
     * Set in the constructor and overwritten by the adapter's constructor with an inflater for the
     * same context; getView inflates every row with it.
     */
    private LayoutInflater inflater;
    private PullToRefreshListView listView;
    private FrameLayout container;
    private int stockType;
    /**
     * Shared by both pull directions and passed to every fetch. Pull-down writes its page index
     * and pull-up its page size.
     */
    private PagerState paginator;
    private StockArticleAdapter adapter;
    private View emptyView;
    /**
     * Passed to StockArticleManager.loadArticles with each response. It is true after a pull-down,
     * and false after a pull-up or a page selection.
     */
    private boolean refreshing;
    /**
     * Picks the label of each row's comments view. Rows read it only when bound, so it has to be
     * set before the adapter rebinds to take effect.
     */
    private boolean tradingDay;
    private String accountKey;

    public StocksListView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        paginator = new Paginator();
    }

    public StocksListView(Context context, int stockType, String accountKey) {
        this(context);
        this.stockType = stockType;
        this.accountKey = accountKey;
    }

    @Override
    public void initView() {
        super.initView();
        // The list is built in code and added to the root FrameLayout at the end of initView.
        // updateEmptyState later removes and re-adds it as the data changes.
        listView = new PullToRefreshListView(getContext2());
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        container = (FrameLayout) getRootView2();
        adapter = new StockArticleAdapter(getContext2());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Click positions count the list's header views, so they are subtracted to get the
                // adapter index. A negative result means a header was tapped, and it is ignored.
                int actual = arg2 - ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
                if (actual < 0) {
                    return;
                }
                ArticleListItem item = adapter.getArticle(actual);
                // Rows without an article id do nothing on click.
                if (item != null && !TextUtils.isEmpty(item.getArticleId())) {
                    ArticleNavigator.openArticle(getContext2(), item.getArticleId());
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts paging from index 0 and marks the following load as a
                // refresh.
                paginator.setPageIndex(0);
                refreshing = true;
                loadData(stockType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with 40 rows, the page size becomes 40 and a load starts. With 100 rows
                // nothing is fetched, the indicator is still closed after a second, and a toast is
                // shown.
                if (adapter.getCount() < MAX_ITEM_COUNT) {
                    refreshing = false;
                    paginator.setPageSize(adapter.getCount());
                    loadData(stockType);
                } else {
                    finishRefreshDelayed();
                    Toast.makeText(getContext2(), R.string.shows_maximum_of_100, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // BOTH enables pull-down and pull-up, which map to the two callbacks of the
        // OnRefreshListener2 above.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        container.addView(listView);
    }

    class StockItemHolder {
        TextView titleView;
        TextView firstView;
        TextView secondView;
        TextView thirdView;
        TextView nameView;
        TextView timeView;
        View messageContainer;
        LinearLayout articleContainer;
        TextView starView;
        TextView crownView;
        ImageView attentionIcon;
        TextView stockView;
        View noIncomingView;
        LinearLayout freeContainer;
        TextView commentsView;
    }

    /**
     * Keeps its own list of rows. setArticles replaces them and drives the swap between the empty
     * view and the list through updateEmptyState.
     */
    class StockArticleAdapter extends BaseAdapter {
        private final ArrayList<ArticleListItem> articles = new ArrayList<>();

        public StockArticleAdapter(Context activity) {
            inflater = LayoutInflater.from(activity);
        }

        public void setArticles(ArrayList<ArticleListItem> articles) {
            // Only non-empty input replaces the rows. For null or empty input the current rows
            // stay as they are, and only the empty state is checked again.
            if (articles != null && articles.size() > 0) {
                this.articles.clear();
                this.articles.addAll(articles);
                updateEmptyState();
            } else {
                updateEmptyState();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return articles == null ? 0 : articles.size();
        }

        @Override
        public Object getItem(int position) {
            return getArticle(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * There is no bounds check, so an index outside 0..getCount()-1 throws from ArrayList.get.
         */
        public ArticleListItem getArticle(int p) {
            return articles.get(p);
        }

        /**
         * Returns the id of the last article for paging; on an empty list the lookup throws and
         * "" is returned.
         */
        public String getLastArticleId() {
            try {
                return articles.get(articles.size() - 1).getArticleId();
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StockItemHolder holder;
            // View holder pattern: the findViewById lookups run once per inflated row, and the
            // holder is reused through the tag when the list recycles convertView.
            if (convertView == null) {
                holder = new StockItemHolder();
                convertView = inflater.inflate(R.layout.operations_stock_view_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.article_title);
                holder.firstView = (TextView) convertView.findViewById(R.id.first);
                holder.secondView = (TextView) convertView.findViewById(R.id.second);
                holder.thirdView = (TextView) convertView.findViewById(R.id.third);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.timeView = (TextView) convertView.findViewById(R.id.time);
                holder.messageContainer = convertView.findViewById(R.id.stock_message_content);
                holder.articleContainer = (LinearLayout) convertView.findViewById(R.id.stock_article_content);
                holder.starView = (TextView) convertView.findViewById(R.id.star);
                holder.crownView = (TextView) convertView.findViewById(R.id.crown);
                holder.attentionIcon = (ImageView) convertView.findViewById(R.id.attention_icon);
                holder.stockView = (TextView) convertView.findViewById(R.id.stock);
                holder.noIncomingView = convertView.findViewById(R.id.no_incoming);
                holder.freeContainer = (LinearLayout) convertView.findViewById(R.id.free_container);
                holder.commentsView = (TextView) convertView.findViewById(R.id.comments);
                convertView.setTag(holder);
            } else {
                holder = (StockItemHolder) convertView.getTag();
            }
            ArticleListItem item = getArticle(position);
            new TagSpanBuilder(getContext2())
                    .setTargetView(holder.titleView)
                    .setRawText(item.getTitle())
                    .setValueText(item.getTitleValue())
                    .setPrefix(item.getStockName())
                    .setSuffix(item.getStockCode())
                    .render();
            holder.nameView.setText(item.getName());
            // Both containers share one listener that dispatches on view id and reads the item
            // from the view tag. The tags are therefore set on every bind, not only on inflate, so
            // recycled rows point at their current item.
            holder.articleContainer.setOnClickListener(itemClickListener);
            holder.messageContainer.setOnClickListener(itemClickListener);
            holder.messageContainer.setTag(item);
            holder.articleContainer.setTag(item);
            holder.firstView.setText(R.string.charge_article);
            holder.secondView.setText(item.getIncomeRate() + "%");
            holder.timeView.setText(item.getTime());
            // Colours the rate by sign: "2.5" gives red, "-1.2" green and "0" grey. A value that
            // does not parse is logged, and the view keeps whatever colour it already had.
            if (!TextUtils.isEmpty(item.getIncomeRate())) {
                try {
                    if (Float.parseFloat(item.getIncomeRate()) > 0) {
                        holder.secondView.setTextColor(getContext2().getResources().getColor(R.color.text_red));
                    } else if (Float.parseFloat(item.getIncomeRate()) < 0) {
                        holder.secondView.setTextColor(getContext2().getResources().getColor(R.color.GREEN));
                    } else if (Float.parseFloat(item.getIncomeRate()) == 0) {
                        holder.secondView.setTextColor(getContext2().getResources().getColor(R.color.text_grey));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.thirdView.setText(String.format(getContext2().getResources().getString(R.string.hold_stock_time), item.getHoldTime()));
            holder.titleView.setText(item.getTitle());
            // Star or crown rows get a one-line, end-ellipsized title and a visible free
            // container. Other rows allow up to two title lines and hide the container.
            if (item.isStar() || item.isCrown()) {
                holder.titleView.setSingleLine();
                holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
                holder.freeContainer.setVisibility(View.VISIBLE);
                holder.starView.setText(R.string.star_desc);
                holder.crownView.setText(item.getCrownText());
            } else {
                holder.titleView.setMaxLines(2);
                holder.freeContainer.setVisibility(View.GONE);
            }
            // Each visibility below is set in both branches, because a recycled row may still
            // carry the state of a different item.
            if (item.isStar()) {
                holder.starView.setVisibility(View.VISIBLE);
            } else {
                holder.starView.setVisibility(View.GONE);
            }
            if (item.isCrown()) {
                holder.crownView.setVisibility(View.VISIBLE);
            } else {
                holder.crownView.setVisibility(View.GONE);
            }
            if (item.isAttention()) {
                holder.attentionIcon.setVisibility(View.VISIBLE);
            } else {
                holder.attentionIcon.setVisibility(View.GONE);
            }
            if (tradingDay) {
                holder.commentsView.setText(R.string.article_stock_operate_status_buy);
            } else {
                holder.commentsView.setText(R.string.follow);
            }
            if (item.hasStockMessage()) {
                holder.messageContainer.setVisibility(View.VISIBLE);
                holder.noIncomingView.setVisibility(View.GONE);
                holder.messageContainer.setBackgroundColor(getContext2().getResources().getColor(R.color.income_charge_article));
            } else {
                holder.messageContainer.setVisibility(View.GONE);
                holder.noIncomingView.setVisibility(View.VISIBLE);
            }
            // This is the stockType the activity passes for freeStocksView. Rows of that page show
            // the stock name; every other stockType shows the stock code.
            if (stockType == 269680642) {
                holder.stockView.setText(item.getStockName());
            } else {
                holder.stockView.setText(item.getStockCode());
            }
            return convertView;
        }
    }

    public void setTradingDay(boolean tradingDay) {
        this.tradingDay = tradingDay;
    }

    @Override
    public List<SizeProvider> createRequests() {
        List<SizeProvider> requests = new ArrayList<>();
        // The single request carries stockType, the same id that loadData and refreshFromCache
        // compare against.
        requests.add(new TimedMessage(stockType, 0));
        return requests;
    }

    @Override
    public void loadData(int id) {
        if (id == stockType) {
            // The last article id is sent with the paginator and accountKey. For an empty adapter,
            // getLastArticleId supplies its fallback value instead of throwing.
            ArticleService.getInstance().fetchStockViewArticles(paginator, accountKey, adapter.getLastArticleId(), new HttpCallback() {

                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug(TAG, result.value.toString());
                    try {
                        // Parsing and storing are left to StockArticleManager. The adapter is not
                        // touched here; new rows reach it through refreshFromCache.
                        StockArticleManager.getInstance().loadArticles(result.value.toString(), stockType, refreshing);
                    } catch (MoerException e) {
                        // A load error is reported to the user, and the refresh indicator is still
                        // closed just below.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                    // Runs after both success and a load error, so the pull indicator closes
                    // either way.
                    finishRefreshDelayed();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.error(TAG, "onFailure: " + msg, error);
                    finishRefreshDelayed();
                }
            });
        }
    }

    private void finishRefreshDelayed() {
        // Completion is posted 1000 ms later on the container, so the indicator stays visible for
        // about a second after the response or the pull-up limit.
        container.postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 1000L);
    }

    @Override
    public void refreshFromCache(int id) {
        if (id == stockType) {
            // The trading-day flag is set before the rows, so the rebind triggered by setArticles
            // already uses the new value.
            setTradingDay(StockArticleManager.getInstance().isTradingDay());
            adapter.setArticles(StockArticleManager.getInstance().getArticles(stockType));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.listview;
    }

    /**
     * A single instance serves every row, and getItemClickListener returns the same instance.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the row's ArticleListItem, set in getView.
            ArticleListItem i = (ArticleListItem) v.getTag();
            // The article container opens the article. The message container starts
            // StockDetailActivity with the stock code and name as extras.
            switch (v.getId()) {
                case R.id.stock_article_content:
                    ArticleNavigator.openArticle(getContext2(), i.getArticleId());
                    break;
                case R.id.stock_message_content:
                    Intent intent = new Intent(getContext2(), StockDetailActivity.class);
                    intent.putExtra("stock_code", i.getStockCode());
                    intent.putExtra("stock_name", i.getStockName());
                    getContext2().startActivity(intent);
                    break;
            }
        }
    };

    private void updateEmptyState() {
        ensureEmptyView();
        // When empty, every child is removed, including the list view, and only the empty view
        // stays in the container.
        if (adapter.isEmpty()) {
            container.removeAllViews();
            container.addView(emptyView);
        } else {
            // Once data arrives, the empty view is removed and the list view is re-added if it is
            // not already shown.
            container.removeView(emptyView);
            if (listView.getParent() == null) {
                container.addView(listView);
            }
        }
    }

    private void ensureEmptyView() {
        if (emptyView == null) {
            // Created once on first need and reused for every later empty state.
            emptyView = EmptyViewFactory.createEmptyViewForType(getContext2(), 0);
        }
    }

    @Override
    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // A selected page loads only when the base class allows it, and then as a non-refresh
        // load.
        if (!shouldLoadData()) {
            return;
        }
        refreshing = false;
        loadData(stockType);
    }
}
