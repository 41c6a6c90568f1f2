/*
 * Shows purchased articles in a pull-to-refresh list whose header holds the empty-state image, the
 * tip, the title and a login button. Pulling down resets the pager to page 0, sets refreshing, and
 * runs task 269025288. Pulling up runs the same task without a reset. runTask fetches through
 * ArticleService. On success it advances the pager, parses with an append flag of !refreshing,
 * then onDataLoaded reads the parsed list back into ArticleAdapter, which shows or hides the
 * header title. Every outcome ends the refresh indicator 500 ms later through a posted runnable.
 */
package com.jalrevo.moerfinance.mainpage.content.myfollowdynamic.purchased;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.StockColorUtils;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.framework.BaseLifecycleView;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 包含动态分页列表
 */
public class PurchasedListFragment extends BaseLifecycleView {
    /**
     * Caches the row subviews in the row's tag so that recycled rows skip the findViewById
     * lookups.
     */
    class ArticleViewHolder {
        TextView title;
        TextView type;
        TextView name;
        TextView time;
        TextView firstStock;
        TextView secondStock;
    }
    /**
     * Keeps its own copy of the rows. Positions here exclude the list header, so callers must
     * subtract the header count first.
     */
    class ArticleAdapter extends BaseAdapter {
        private final List<UserProfile> items = new ArrayList<UserProfile>();

        @Override
        public Object getItem(int position) {
            return getArticle(position);
        }

        /**
         * Replaces the rows only for a non-empty list. For null or empty input the previous rows
         * stay, but the change notification and the title-visibility update still run. The title
         * is hidden only while the stored list is empty.
         */
        public void setItems(List<UserProfile> items) {
            if (null != items && items.size() > 0) {
                this.items.clear();
                this.items.addAll(items);
            }
            notifyDataSetChanged();
            setTitleHidden(this.items.isEmpty());
        }

        public int getSize() {
            return items.size();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public UserProfile getArticle(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View view = bindView(convertView, getArticle(position));
            return view;
        }

        /**
         * A null convertView gets a freshly inflated row and a new holder stored in its tag. A
         * recycled view reuses the holder from its tag, so the tag must always be an
         * ArticleViewHolder.
         */
        public View bindView(View view, UserProfile entity) {
            ArticleViewHolder holder;
            if (null == view) {
                holder = new ArticleViewHolder();
                view = getLayoutInflater().inflate(R.layout.hot_article_item, null);
                holder.type = view.findViewById(R.id.type);
                holder.title = view.findViewById(R.id.title);
                holder.name = view.findViewById(R.id.name);
                holder.time = view.findViewById(R.id.time);
                holder.firstStock = view.findViewById(R.id.first_stock);
                holder.secondStock = view.findViewById(R.id.second_stock);
                view.setTag(holder);
            } else {
                holder = (ArticleViewHolder) view.getTag();
            }

            // Title text comes from level (raw text) and extra (value text). It adds a recharge
            // label for members and a preview icon only when getJob equals "1".
            new TagSpanBuilder(getContext2())
                    .setTargetView(holder.title)
                    .setRawText(entity.getLevel())
                    .setValueText(entity.getExtra())
                    .enableRechargeLabel(entity.isMember())
                    .enablePreviewIcon("1".equals(entity.getJob()))
                    .render();

            if (entity.isMale()) {
                holder.type.setVisibility(View.VISIBLE);
            } else {
                holder.type.setVisibility(View.GONE);
            }
            holder.name.setText(entity.getOccupation());
            holder.time.setText(entity.getIdCard());

            // The name view carries getLocation in its tag. clickListener7 reads that tag as the
            // user id for UserDetailActivity.
            holder.name.setTag(entity.getLocation());
            holder.name.setOnClickListener(clickListener7);

            // The time and the first stock share the row. With no stocks, the time is shown and
            // the stock is hidden. With a first stock that has a change rate, the stock is shown
            // and the time is hidden.
            final List<StockInfo> stocks = entity.getStocks();
            if (stocks == null || stocks.size() == 0) {
                holder.firstStock.setVisibility(View.GONE);
                holder.time.setVisibility(View.VISIBLE);
            } else {
                StockInfo stock = stocks.get(0);
                if (!isChangeRateMissing(stock)) {
                    holder.firstStock.setVisibility(View.VISIBLE);
                    holder.time.setVisibility(View.GONE);
                    // The stock_name_percent string is filled with the stock name and its change
                    // rate. The rate must also parse as a double for the colour step, and only
                    // null or empty values are filtered out before this.
                    holder.firstStock.setText(
                            String.format(getContext2().getString(R.string.stock_name_percent),
                                    stock.getStockName(), stock.getChangeRate()));
                    // 文字颜色：根据涨跌情况进行调整
                    StockColorUtils.applyChangeStyle(getContext2(), holder.firstStock,
                            Double.parseDouble(stock.getChangeRate()));
                    bindStockTag(holder.firstStock, stock);
                }
            }

            return view;
        }

        /**
         * Counts as missing when the stock is null or its rate is null or empty, because
         * TextUtils.isEmpty accepts null.
         */
        private boolean isChangeRateMissing(StockInfo stock) {
            return stock == null || TextUtils.isEmpty(stock.getChangeRate());
        }
        /**
         * Stores the stock code in the tag. clickListener7 reads it back when the click comes from
         * the first_stock id.
         */
        public void bindStockTag(TextView stockTagView, StockInfo stock) {
            stockTagView.setOnClickListener(clickListener7);
            stockTagView.setTag(stock.getStockCode());
        }
    }
    private static final String LOG_TAG = "EmptyOrUnLogin";
    /** 刷新 列表视图 */
    private PullToRefreshListView listView;
    /** 分页器 */
    private PagerState pager;
    /** 文章列表适配器 */
    private ArticleAdapter adapter;
    /** 是否处于刷新状态 */
    private boolean refreshing;
    /** 布局填充器 */
    private LayoutInflater inflater;
    private ImageView emptyImage;
    private TextView emptyTip;
    /** 标题视图 */
    private View titleView;
    /** 列表尾部视图 */
    private View footerView;
    /** 未登录 -  登录按钮 */
    private TextView loginButton;

    /**
     * Shared by the row views and the login button. It dispatches on view id and reads the tag
     * that bindView set: first_stock opens StockDetailActivity with "stock_code", name opens
     * UserDetailActivity with "theId", and login starts AccountManager's login. Clicks from other
     * ids do nothing.
     */
    private View.OnClickListener clickListener7 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.first_stock:
                    Intent intent = new Intent(getContext2(), StockDetailActivity.class);
                    intent.putExtra("stock_code", (String) v.getTag());
                    getContext2().startActivity(intent);
                    break;
                case R.id.name:
                    String userId = (String) v.getTag();
                    Intent intent2 = new Intent(getContext2(), UserDetailActivity.class);
                    intent2.putExtra("theId", userId);
                    getContext2().startActivity(intent2);
                    break;
                case R.id.login:
                    AccountManager.getInstance().login(getContext2());
                    break;
            }
        }
    };

    public PurchasedListFragment(Context context) {
        super(context);
        // Builds the pager as a Paginator constructed with 20. runTask advances it, and a
        // pull-down resets its page index.
        pager = new Paginator(20);
    }
    @Override
    public void onInitView() {
        // Order matters here: the header views are looked up and assigned before showLoading runs,
        // because showLoading dereferences loginButton, emptyImage and emptyTip.
        listView = (PullToRefreshListView) getRootView2().findViewById(R.id.list_view);
        adapter = new ArticleAdapter();
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(0);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts header views, so the header count is subtracted. For
                // example, with one header, position 1 becomes row 0. Clicks on the header or
                // footer fall outside 0..count-1 and are ignored.
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                if (index >= 0 && index < adapter.getCount()) {
                    UserProfile entity = adapter.getArticle(index);
                    // Opens an article only when getFansCount is non-empty, passing that value to
                    // ArticleNavigator.openArticle.
                    if (null != entity && !TextUtils.isEmpty(entity.getFansCount())) {
                        ArticleNavigator.openArticle(getContext2(), entity.getFansCount());
                    }
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting refreshing to true makes the parse step run with append set to false.
                // Resetting the page index to 0 restarts paging. ListenerManager is also told to
                // refresh 269025287.
                refreshing = true;
                pager.setPageIndex(0);
                runTask(269025288);
                ListenerManager.getInstance().refresh(269025287);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps the current page index and clears refreshing, so the parsed page is
                // appended after the existing rows.
                refreshing = false;
                runTask(269025288);
            }
        });

        // The header is inflated against the list as its parent but not attached, so its layout
        // params apply. It is then added as a header view.
        View header = getLayoutInflater().inflate(R.layout.hot_charged_article, (ViewGroup) listView.getRefreshableView(), false);
        emptyImage = header.findViewById(R.id.empty_image);
        emptyTip = header.findViewById(R.id.empty_tip);
        titleView = header.findViewById(R.id.title);
        loginButton = header.findViewById(R.id.login);
        loginButton.setOnClickListener(clickListener7);

        listView.getRefreshableView().addHeaderView(header);
        showLoading();
    }

    @Override
    public List<SizeProvider> getTasks() {
        final List<SizeProvider> items = new ArrayList<SizeProvider>();
        // Registers a single TimedMessage for the same code that runTask and onDataLoaded handle.
        items.add(new TimedMessage(269025288, 0));
        return items;
    }

    @Override
    public void runTask(int what) {
        // Only code 269025288 is handled, and any other value is ignored.
        if (269025288 == what) {
            ArticleService.getInstance().fetchPurchasedArticles(new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug(LOG_TAG, "#" + what + "#" + result.value.toString());
                    // Completion is scheduled before parsing, so the indicator still stops if
                    // parsing throws.
                    finishRefreshLater();
                    // The pager advances before parsing, so a failed parse still moves it to the
                    // next page.
                    pager.next();
                    try {
                        // With append set to !refreshing, a pull-up adds to the stored articles
                        // and a pull-down does not. onDataLoaded then reads the stored result for
                        // the same code, and updateFooter(true) may add the footer.
                        ArticleService.getInstance().parsePurchasedArticles(what, !refreshing, result.value.toString());
                        onDataLoaded(what);
                        updateFooter(true);
                    } catch (MoerException e) {
                        // The caught MoerException is cast to MoerErrorInfo for the error display,
                        // and the adapter keeps its current rows.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String message) {
                    // Passing null keeps the existing rows. This call only re-notifies the list
                    // and re-evaluates the title before stopping the refresh.
                    adapter.setItems(null);
                    finishRefreshLater();
                }
            });
        }
    }

    /**
     * With false, it removes the footer and turns pull-up loading back on after 500 ms. With true,
     * it acts only when there are rows and the list reports exactly one footer view. It then
     * inflates the footer once, reuses it afterwards, adds it, and after 500 ms restricts the list
     * to pull-from-start, so no more pages load from the bottom.
     */
    private void updateFooter(boolean isLoading) {
        if (!isLoading) {
            if (null != footerView) {
                listView.getRefreshableView().removeFooterView(footerView);
            }
            listView.postDelayed(() -> enableLoadMore(), 500L);
        } else {
            if (adapter.getSize() != 0 && listView.getRefreshableView().getFooterViewsCount() == 1) {
                if (null == footerView) {
                    footerView = getLayoutInflater().inflate(R.layout.hot_charged_article_footer, (ViewGroup) listView.getRefreshableView(), false);
                }
                listView.getRefreshableView().addFooterView(footerView);
                listView.postDelayed(() -> disableLoadMore(), 500L);
            }
        }

    }

    private void enableLoadMore() {
        // BOTH allows pull-down refresh and pull-up loading.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }
    private void disableLoadMore() {
        // PULL_FROM_START allows only pull-down refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onDataLoaded(int what) {
        if (269025288 == what) {
            // Reads what the parse step stored for this code. With append on, this is the grown
            // list.
            adapter.setItems(ArticleService.getInstance().getPurchasedArticles(what));
        }
    }

    private void finishRefreshLater() {
        // Posting to the list view delays onRefreshComplete by 500 ms on the view's thread.
        listView.postDelayed(() -> completeRefresh(), 500L);
    }

    private void completeRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_refresh_list_view;
    }

    /**
     * Despite the name, this sets up the header's empty state by login status. When logged in, the
     * login button is hidden and the purchase-history image and no-items tip are shown. Otherwise
     * the button is visible and the tip asks the user to log in.
     */
    public void showLoading() {
        if (UserUtil.isLogin()) {
            loginButton.setVisibility(View.GONE);
            emptyImage.setImageResource(R.drawable.empty_purchase_history);
            emptyTip.setText(R.string.no_purchased_item);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.empty_concern);
            emptyTip.setText(R.string.login_and_see_purchased_article);
        }
    }

    @Override
    public void onLoginRestored() {
        // Rebuilds the empty-state header so that it matches the restored login status.
        showLoading();
    }

    /**
     * Created lazily from getContext2 on first use and reused for every row, header and footer
     * inflation afterwards.
     */
    public LayoutInflater getLayoutInflater() {
        if (null == inflater) {
            inflater = LayoutInflater.from(getContext2());
        }

        return inflater;
    }
    private void setTitleHidden(boolean isEmpty) {
        titleView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

}
