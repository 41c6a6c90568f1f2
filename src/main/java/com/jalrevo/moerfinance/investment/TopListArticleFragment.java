/*
 * Shows a looping, auto-scrolling banner as a list header above a two-section article list that
 * supports pull-down refresh and pull-up loading. loadData sends the request: one channel id goes
 * to BannerManager, and every other id goes to ArticleService, where the response is parsed and
 * stored. onDataChanged then reads the stored results back by channel id. It swaps the banner data
 * and attaches or detaches the banner header, or fills the top or the other section of
 * TopListAdapter. The isLoadingMore flag is shared by the refresh gestures, loadData and the
 * request callbacks.
 */
package com.jalrevo.moerfinance.investment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.core.article.ArticleUtil;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.banner.BannerManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StockColorUtils;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.convenientBanner.ConvenientBanner;
import com.jalrevo.moerfinance.framework.view.convenientBanner.holder.BannerHolderCreator;
import com.jalrevo.moerfinance.framework.view.convenientBanner.holder.BannerPageBinder;
import com.jalrevo.moerfinance.framework.view.convenientBanner.listener.BannerClickListener;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshStickyListView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyHeaderAdapter;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyListHeadersListView;
import com.jalrevo.moerfinance.i.article2.ArticleInfo;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 榜单文章页：顶部Banner与文章列表
 */
public class TopListArticleFragment extends BasePage {

    /**
     * Tag for the Logger calls in the request callbacks.
     */
    private static final String TAG = "TopListArticle";
    // Banner内容
    private ConvenientBanner banner = null;
    // Banner是否作为列表头部挂在列表上
    private boolean bannerAttached = true;
    /**
     * Replaced as a whole in onDataChanged with BannerManager's list. The click listener and
     * BannerHolder both index it by banner position, so both always read the current list.
     */
    private ArrayList<ArticleInfo> bannerItems = new ArrayList<>();
    // Banner的初始位置
    private static final int BANNER_START_POSITION = 400;

    private static final int AUTO_SCROLL_INTERVAL = 2000;

    // 列表内容
    private final int channelId;
    /**
     * Created in initViews. Every method that touches the list assumes initViews has already run.
     */
    private PullToRefreshStickyListView pullToRefreshList;
    private TopListAdapter adapter;
    /**
     * True only between a pull-up gesture and the next pull-down or reload. It is read when a
     * response arrives, not captured when the request starts, so a later gesture changes how an
     * earlier response is parsed.
     */
    private boolean isLoadingMore = false;

    /**
     * channelId is fixed for the page's lifetime. Refreshes reload it, and it is the third id
     * returned by getMessageList.
     */
    public TopListArticleFragment(Context context, int channelId) {
        super(context);
        this.channelId = channelId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.toplist_article;
    }

    //初始化控件
    @Override
    public void initViews() {
        // Each banner page gets its own BannerHolder. setPages starts with zero pages, and the
        // real page count is supplied later by setDataSize in onDataChanged.
        BannerHolderCreator creator = new BannerHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolder();
            }
        };
        banner = new ConvenientBanner(getContext());
        // Configures looping, the two indicator drawables, right alignment, the auto-scroll
        // interval, click and swipe handling, and the height from the banner_height dimension, in
        // a single builder chain.
        banner.setPages(creator, 0)
                .setLoopEnabled(true)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_translucent, R.drawable.banner_indicator})
                 //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setIndicatorVisible(true)
                .setIndicatorMargin(0)
                // 设置滚动的间隔时间
                .startAutoScroll(AUTO_SCROLL_INTERVAL)
                //可以设备点击事件
                .setItemClickEnabled(true)
                .setBannerHeight(getContext().getResources().getDimensionPixelSize(R.dimen.banner_height))
                .setSwipeEnabled(true)
                .setManualCanScroll(true);
        banner.setOnBannerClickListener(bannerClickListener);

        pullToRefreshList = new PullToRefreshStickyListView(getContext());
        // The banner is added as a header here, which is why bannerAttached starts as true.
        pullToRefreshList.getRefreshableView().addHeaderView(banner);
        pullToRefreshList.getRefreshableView().setDividerHeight(0);
        // BOTH enables pull-down refresh and pull-up loading; the handlers for each are set in
        // setupRefreshListener.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

        ((FrameLayout) getContentView().findViewById(R.id.recommand_list)).addView(pullToRefreshList);

        setupListAdapter();

        pullToRefreshList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A state of 0 is AbsListView's SCROLL_STATE_IDLE. Image loading is paused during
                // touch scrolls and flings, and resumed once the list stops.
                if (scrollState == 0) {
                    // 停止滑动开始加载图片
                    ImageLoader.resume();
                } else {
                    // 开始滑动开始暂停加载任务
                    ImageLoader.pause();
                }
            }
        });
        pullToRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views such as the banner. With the banner
                // attached, position 1 maps to article 0, and a tap on the banner itself gives -1
                // and is ignored.
                int itemPosition = position - pullToRefreshList.getRefreshableView().getHeaderViewsCount();
                if (itemPosition < 0) {
                    return;
                }
                // getArticle maps the combined index into the top or the other section.
                UserProfile item = adapter.getArticle(itemPosition);
                if (item != null) {
                    String url = item.getUrl();
                    openArticle(url);
                }
            }
        });
        setupRefreshListener();
    }

    //BannerItem被点击后执行
    private BannerClickListener bannerClickListener = new BannerClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position indexes the same bannerItems list whose size was last passed to
            // setDataSize.
            ArticleInfo info = bannerItems.get(position);
            openArticle(info.getUrl());
        }
    };
    //实现自定义Holder
    class BannerHolder implements BannerPageBinder {

        /**
         * Holds the one view made by createView. bindData writes into it, so createView must run
         * before bindData on the same holder.
         */
        private View bannerView;

        @Override
        public View createView() {
            // Inflated without a parent, so the banner widget decides the layout parameters.
            bannerView = LayoutInflater.from(getContext()).inflate(R.layout.toplist_banner_item, null);
            return bannerView;
        }

        @Override
        public void bindData(int position) {
            ArticleInfo info = bannerItems.get(position);
            ImageLoader.displayBanner(info.getImageUrl(), (ImageView) bannerView.findViewById(R.id.banner));
            ((TextView) bannerView.findViewById(R.id.article_pub_time)).setText(info.getPubTime());
            ((TextView) bannerView.findViewById(R.id.author_name)).setText(info.getAuthorName());
            ((TextView) bannerView.findViewById(R.id.article_title)).setText(info.getTitle());
        }
    }

    /**
     * Creates the adapter and attaches it. It then uses reflection to overwrite AbsListView's
     * private mTouchSlop on the wrapped ListView with the touch_slop dimension, which sets how far
     * a finger must move before a touch counts as a scroll. If the field cannot be found or set,
     * the exception is printed and the default slop stays in place.
     */
    private void setupListAdapter() {
        adapter = new TopListAdapter(getContext());
        pullToRefreshList.setAdapter(adapter);
        ListView mList = pullToRefreshList.getRefreshableView().getWrappedList();
        try {
            Field mField = AbsListView.class.getDeclaredField("mTouchSlop");
            mField.setAccessible(true);
            int touchSlop = getContext().getResources().getDimensionPixelSize(R.dimen.touch_slop);
            mField.set(mList, touchSlop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //头部刷新和底部上拉加载
    private void setupRefreshListener() {
        // Both gestures end in ArticleService requests. Only the pull-down path goes through
        // loadData, which could route to the banner request if channelId were the banner id.
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StickyListHeadersListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                // A pull-down is a fresh load: it clears the load-more flag and hides the pull-up
                // loading footer before reloading this page's channel.
                isLoadingMore = false;
                pullToRefreshList.setPullUpLoadingMode(PullToRefreshBase.EnterLoadingMode.INVISIBLE);
                //刷新
                loadData(channelId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                // This path calls requestArticles directly because loadData would reset
                // isLoadingMore to false.
                isLoadingMore = true;
                pullToRefreshList.setPullUpLoadingMode(PullToRefreshBase.EnterLoadingMode.VISIBLE);
                //加载更多
                requestArticles(channelId);
            }
        });
    }

    //通知列表滚动到顶部并执行刷新
    public void scrollToTopAndRefresh() {
        // Jumps to row 0 first so the start-side refresh indicator appears at the top of the list.
        pullToRefreshList.getRefreshableView().scrollToPosition(0);
        pullToRefreshList.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
    }

    //结束刷新
    private void stopRefreshDelayed() {
        // Posts onRefreshComplete to the list's view queue 1000 ms later, so the indicator stays
        // visible for at least a second after a response. It is called on both success and failure
        // of article requests.
        pullToRefreshList.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshList.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public List<SizeProvider> getMessageList() {
        // Returns the banner id, the top-articles id and this page's channel id, which are the
        // same ids that loadData and onDataChanged branch on.
        final List<SizeProvider> messages = new ArrayList<>();
        messages.add(new TimedMessage(268566545, 0));
        messages.add(new TimedMessage(268566530, 0));
        messages.add(new TimedMessage(channelId, 0));
        return messages;
    }

    @Override
    public void loadData(int channelId) {
        // The banner id goes to the banner request. Every other id is treated as an article
        // channel and loaded from the start.
        if (channelId == 268566545) {
            //最新
            requestLatest();
        }
        else {
            isLoadingMore = false;
            requestArticles(channelId);
        }
    }

    @Override
    public void onDataChanged(int channelId) {
        if (channelId == 268566545) {
            // This reference replaces the old list. Banner clicks and page binding read whatever
            // list is stored here.
            bannerItems = BannerManager.getInstance().getBannerList();
            // For a non-empty list, the header is re-added only if it was removed earlier, and
            // then the start position and page count are reset to match the new list.
            if (bannerItems != null && bannerItems.size() > 0) {
                if (!bannerAttached) {
                    pullToRefreshList.getRefreshableView().addHeaderView(banner);
                    bannerAttached = true;
                }
                banner.setStartPosition(BANNER_START_POSITION);
                banner.setDataSize(bannerItems.size());
            } else {
                // An empty or null list removes the header, and the flag ensures the next
                // non-empty list re-adds it exactly once rather than twice.
                pullToRefreshList.getRefreshableView().removeHeaderView(banner);
                bannerAttached = false;
            }
        } else if (channelId == 268566530) {
            // The top-articles channel fills the first section.
            adapter.setTopArticles(getArticleList(channelId));
        } else {
            // Any other id, including this page's own channel, fills the second section.
            adapter.setOtherArticles(getArticleList(channelId));
        }
    }

    /**
     * Only fetches and parses the banner list; the banner view is updated afterwards in
     * onDataChanged. Unlike requestArticles, it does not end the refresh indicator, and failures
     * are only logged.
     */
    private void requestLatest(){
        //拿到最新的数据并解析
        BannerManager.getInstance().requestBannerList(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "#最新 #" + result.value.toString());
                try {
                    BannerManager.getInstance().parseBannerList(result.value.toString());
                } catch (MoerException e) {
                    // Parse errors are shown to the user through the shared exception handler.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.error(TAG, "onFailure: " + message, e);
            }
        });
    }

    /**
     * channelId is final so the callbacks can use it in logging and parsing.
     */
    private void requestArticles(final int channelId) {
        ArticleService.getInstance().requestArticleList(channelId, getRequestTag(), isLoadingMore, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "#" + channelId + "#" + result.value.toString());
                // Stopped before parsing, so the indicator still closes when parseArticleList
                // throws.
                stopRefreshDelayed();
                try {
                    // isLoadingMore is passed again at parse time, alongside the raw response
                    // text.
                    ArticleService.getInstance().parseArticleList(channelId, isLoadingMore, result.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.error(TAG, "onFailure: " + message, e);
                stopRefreshDelayed();
            }
        });
    }

    /**
     * Concatenates two sections: top articles first, then the other articles. With 3 top and 5
     * other items, getCount is 8, position 2 is the last top item, and position 4 maps to other
     * index 1.
     */
    class TopListAdapter extends BaseAdapter implements StickyHeaderAdapter {

        private static final int VIEW_TYPE_TOP = 0;
        private static final int VIEW_TYPE_OTHER = 1;

        /**
         * Both lists are final, and their contents are replaced only through the two setters.
         */
        private final List<UserProfile> topArticles = new ArrayList<>();
        private final List<UserProfile> otherArticles = new ArrayList<>();
        private final LayoutInflater inflater;

        public TopListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * A null list is ignored, so the previous contents stay on screen.
         */
        public void setTopArticles(List<UserProfile> top) {
            if (top != null) {
                topArticles.clear();
                topArticles.addAll(top);
                notifyDataSetChanged();
            }
        }

        public void setOtherArticles(List<UserProfile> others) {
            if (others != null) {
                otherArticles.clear();
                otherArticles.addAll(others);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return topArticles.size() + otherArticles.size();
        }

        @Override
        public int getViewTypeCount() {
            // With two view types, the list recycles each convertView only into rows of the same
            // layout, which keeps the getTag casts in getView valid.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < topArticles.size()) {
                return VIEW_TYPE_TOP;
            }
            return VIEW_TYPE_OTHER;
        }

        public UserProfile getArticle(int position) {
            // The top/other split uses the same boundary as getItemViewType, so index and type
            // always agree.
            if (getItemViewType(position) == VIEW_TYPE_TOP) {
                return topArticles.get(position);
            }
            return otherArticles.get(position - topArticles.size());
        }

        @Override
        public Object getItem(int position) {
            return getArticle(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserProfile item = getArticle(position);
            if (getItemViewType(position) == VIEW_TYPE_TOP) {
                // Top rows use article_list_item, and each holder caches its views in the row's
                // tag.
                ArticleItemHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.article_list_item, null);
                    holder = new ArticleItemHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.article_title);
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.commentsCount = (TextView) convertView.findViewById(R.id.comments_count);
                    holder.stock = (TextView) convertView.findViewById(R.id.stock);
                    holder.changeAmount = (TextView) convertView.findViewById(R.id.change_amount);
                    convertView.setTag(holder);
                } else {
                    holder = (ArticleItemHolder) convertView.getTag();
                }
                // Builds the styled title with the type tag, stock, sub tag and a top marker. The
                // marker is on only when the top flag is exactly "1".
                new TagSpanBuilder(getContext()).setTextView(holder.title).setTitle(item.getTitle()).addTag(item.getType())
                        .setStock(item.getPassword()).setSubTag(item.getSubTag()).setTop("1".equals(item.getTopFlag())).apply();
                holder.name.setText(item.getOccupation());
                holder.time.setText(item.getIdCard());
                holder.stock.setText(item.getPassword());
                // The stock text is set first, and then ArticleUtil.bindStock attaches its own
                // handling for this item.
                ArticleUtil.bindStock(item, holder.stock);
                holder.commentsCount.setText(item.getDescription());
                TextColorUtil.setChangeText(holder.changeAmount, item.getNote(), true);
            } else {
                CommonArticleHolder holder = null;
                if (convertView == null) {
                    holder = new CommonArticleHolder();
                    convertView = inflater.inflate(R.layout.common_article_item, null);
                    holder.portrait = (ImageView) convertView.findViewById(R.id.portrait);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.articleAbstract = (TextView) convertView.findViewById(R.id.article_abstract);
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.firstStock = (TextView) convertView.findViewById(R.id.first_stock);
                    holder.secondStock = (TextView) convertView.findViewById(R.id.second_stock);
                    holder.stockContainer = (LinearLayout) convertView.findViewById(R.id.item_stock_container);
                    convertView.setTag(holder);
                } else {
                    holder = (CommonArticleHolder) convertView.getTag();
                }
                // Other rows show a portrait loaded asynchronously by ImageLoader.
                ImageLoader.displayPortrait(item.getQuote(), holder.portrait);
                new TagSpanBuilder(getContext()).setTextView(holder.title).setTitle(item.getTitle()).addTag(item.getType())
                        .addTag(item.getLabel()).setTop("1".equals(item.getTopFlag())).setBadge(item.getBadge()).apply();
                holder.name.setText(item.getOccupation());
                holder.time.setText(item.getIdCard());
                holder.articleAbstract.setText(item.getYear());
                // The portrait and the name both carry getLocation as their tag, which
                // userClickListener reads as the user id.
                holder.portrait.setTag(item.getLocation());
                holder.name.setTag(item.getLocation());
                holder.portrait.setOnClickListener(userClickListener);
                holder.name.setOnClickListener(userClickListener);

                List<StockInfo> stocks = item.getStocks();
                // With no stocks the container is hidden. With one stock only the first chip
                // shows, and with two or more only the first two are shown.
                if (stocks == null || stocks.size() == 0) {
                    holder.stockContainer.setVisibility(View.GONE);
                } else {
                    holder.stockContainer.setVisibility(View.VISIBLE);
                    // Visibility is set on every bind because a recycled row may have come from
                    // any earlier item.
                    holder.firstStock.setVisibility(View.VISIBLE);
                    StockInfo info = stocks.get(0);
                    // Formats the name and change rate with the stock_name_percent string. The
                    // same rate text is parsed as a double to pick the rise or fall color.
                    holder.firstStock.setText(String.format(getContext().getString(R.string.stock_name_percent), info.getStockName(), info.getChangeRate()));
                    StockColorUtils.setChangeColor(getContext(), holder.firstStock, Double.parseDouble(info.getChangeRate()));
                    bindStockView(holder.firstStock, info);
                    if (stocks.size() > 1) {
                        StockInfo info1 = stocks.get(1);
                        holder.secondStock.setText(String.format(getContext().getString(R.string.stock_name_percent), info1.getStockName(), info1.getChangeRate()));
                        StockColorUtils.setChangeColor(getContext(), holder.secondStock, Double.parseDouble(info1.getChangeRate()));
                        holder.secondStock.setVisibility(View.VISIBLE);
                        bindStockView(holder.secondStock, info1);
                    } else {
                        // Hiding the second chip stops a recycled row from showing a stale second
                        // stock.
                        holder.secondStock.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }

        /**
         * Every chip shares one listener, and the stock code is kept in the view's tag for that
         * listener to read.
         */
        public void bindStockView(TextView stockView, StockInfo info) {
            stockView.setOnClickListener(stockClickListener);
            stockView.setTag(info.getStockCode());
        }

        @Override
        public View getPinnedHeaderView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public long getHeaderId(int position) {
            // The header id is the view type, so sticky headers split the rows into two groups: 0
            // for top and 1 for other.
            return getItemViewType(position);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // Each header is a blank View, so the groups carry no visible header content.
            return new View(getContext());
        }

        /**
         * Reads the stock code tagged by bindStockView and opens StockDetailActivity with it under
         * "stock_code".
         */
        public View.OnClickListener stockClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = (String) v.getTag();
                Intent intent = new Intent(getContext(), StockDetailActivity.class);
                intent.putExtra("stock_code", code);
                getContext().startActivity(intent);
            }
        };
    }

    /**
     * Caches the views of a top row so recycled rows skip findViewById.
     */
    private class ArticleItemHolder {
        TextView title;
        TextView name;
        TextView time;
        TextView commentsCount;
        TextView stock;
        TextView changeAmount;
    }

    /**
     * Caches the views of an other-article row, including the stock chip container.
     */
    private class CommonArticleHolder {
        ImageView portrait;
        TextView title;
        TextView articleAbstract;
        TextView name;
        TextView time;
        TextView firstStock;
        TextView secondStock;
        LinearLayout stockContainer;
    }

    /**
     * Reloads only when needsRefresh reports true. It always reloads this page's own channelId
     * field, not the id passed in.
     */
    @Override
    public void onSelected(int channelId) {
        super.onSelected(channelId);
        if (needsRefresh() == true) {
            isLoadingMore = false;
            loadData(this.channelId);
        }
    }

    private List<UserProfile> getArticleList(int channelId) {
        // Reads the list that ArticleService last stored for the channel.
        return ArticleService.getInstance().getArticleList(channelId);
    }

    private void openArticle(String url) {
        // Both banner taps and list-row taps open their URL through here.
        ArticleNavigator.open(getContext(), url);
    }

    /**
     * Reads the user id from the tag set in getView and opens UserDetailActivity with it under
     * "theId".
     */
    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String userId = (String) v.getTag();
            Intent intent = new Intent(getContext(), UserDetailActivity.class);
            intent.putExtra("theId", userId);
            getContext().startActivity(intent);
        }
    };
}
