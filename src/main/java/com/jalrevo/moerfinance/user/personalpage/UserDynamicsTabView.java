/*
 * Shows one user's list of dynamics as a tab page with pull-to-refresh and an optional "purchased"
 * filter. The pager schedules the tasks from getTasks, and runTask then starts the first pull-down
 * and, for the "article" type, the filter-count request. Each pull goes through loadDynamics,
 * which sends either the filtered or the unfiltered request; both share the paging object and the
 * isRefresh flag. On success, dynamicsList is merged and refreshList rebuilds the adapter's items
 * behind any header items. finishLoading then posts a delayed message, and handleMessage uses it
 * to end the refresh animation.
 */
package com.jalrevo.moerfinance.user.personalpage;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.attention.ArticlePurchaseInfo;
import com.jalrevo.moerfinance.core.attention2.AttentionManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.dynamics.BaseDynamicAdapter;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.headerviewpager.ScrollableHelper;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.login.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicsTabView extends BaseViewGroup
        implements ScrollableHelper.ScrollableContainer, PullToRefreshBase.OnRefreshListener2 {
    private static final String TAG = "UserDetailDynamicsTabView";

    private static final int PAGE_SIZE = 20;

    protected PullToRefreshRecyclerView listView;
    protected DynamicsAdapter<ArticleInfo> adapter;
    /**
     * Stays null until a list response is parsed, and runTask reads null as "not loaded yet" so it
     * can start the automatic first load.
     */
    protected ArrayList<ArticleInfo> dynamicsList;
    protected String userId;
    private String type;
    private int tabId;
    /**
     * True for a pull-down, where the response replaces the list, and false for a pull-up, where
     * it is appended; each request copies the value when it is sent.
     */
    protected boolean isRefresh;

    /**
     * Always placed ahead of the dynamics, or ahead of the empty placeholder, each time
     * refreshList rebuilds the items.
     */
    private List<ArticleInfo> headerItems;

    /**
     * Only the automatic load in runTask sets this, and finishLoading clears it, so it stops
     * repeated auto-loads but never blocks a manual pull.
     */
    private boolean loading;

    private View filterView;
    private CheckBox purchasedCheckBox;
    private TextView filterCountText;

    /**
     * Null until the filter-count response parses; while it is null, ticking the box only changes
     * the box itself.
     */
    private ArticlePurchaseInfo filterInfo;
    /**
     * The message code that finishLoading sends and handleMessage matches to call
     * onRefreshComplete.
     */
    private final int refreshMessageWhat = 2001;
    /**
     * Shared paging state for both requests. A pull-down resets its position, and a pull-up sets
     * its page size to the adapter's current item count.
     */
    private final PagerState paging = new Paginator(1, PAGE_SIZE);
    /**
     * When false, a list with content can only be pulled from the end, so new pages load but there
     * is no pull-down.
     */
    private boolean supportPullDown = false;
    /**
     * When true, the next successful filter-count response ticks the purchased box, and runTask
     * skips its automatic load so that only one first load happens; both response paths reset it
     * to false.
     */
    private boolean autoCheckFilter = false;

    public UserDynamicsTabView(Context context) {
        super(context);
    }

    /**
     * The list is rebuilt right away, so this needs onInitView to have run first, since listView
     * and adapter must exist.
     */
    public void setHeaderItems(List<ArticleInfo> headerItems) {
        this.headerItems = headerItems;
        refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_detail_tab_view;
    }

    /** Inflates the tab's own view, which the pager then adds as a page. */
    @Override
    public void initialize() {
        attachTo(null);
        setUpView();
    }

    @Override
    public void onInitView() {
        adapter = new DynamicsAdapter<>(getContext2());
        listView = (PullToRefreshRecyclerView) getRootView2().findViewById(R.id.list_view);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(EmptyViewFactory.createEmptyViewForType(getContext2(), tabId));
        filterView = getRootView2().findViewById(R.id.filter);
        filterCountText = filterView.findViewById(R.id.item_count);
        purchasedCheckBox = filterView.findViewById(R.id.filter_purchased);
        purchasedCheckBox.setOnCheckedChangeListener(this::onFilterChecked);
        // Hidden at start, so isFilterChecked is false and requests go unfiltered until
        // loadFilterCount receives info with isDisplay true.
        filterView.setVisibility(View.GONE);
    }

    /**
     * 根据筛选条件刷新/加载
     */
    private void onFilterChecked(CompoundButton buttonView, boolean isChecked) {
        Logger.debug(TAG, "isChecked:" + isChecked);
        if (null == filterInfo) {
            return;
        }
        // For example, if the box is ticked and getArticleCountPurchased returns 3, the label is
        // filled with 3; otherwise getArticleCountAll is used.
        int count = purchasedCheckBox.isChecked() ? filterInfo.getArticleCountPurchased() : filterInfo.getArticleCountAll();
        filterCountText.setText(getContext2().getString(R.string.filter_article_count, count));
        // Reloads from the first page so the list matches the new filter state, since loadDynamics
        // reads the box when it sends the request.
        onPullDownToRefresh(listView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefresh = true;
        paging.setPageIndex(0);
        // A pull-down sends an empty timestamp, while a pull-up sends the last item's timestamp.
        String timestamp = "";
        loadDynamics(timestamp);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isRefresh = false;
        String earliestTimestamp = adapter.getLastTimeStamp();
        // This runs before the request is issued, so the size set here is the one passed to it.
        paging.setPageSize(adapter.getItemCount());
        loadDynamics(earliestTimestamp);
    }

    public String getFirstTimeStamp() {
        return adapter.getFirstTimeStamp();
    }

    /**
     * Adds timestamp lookups over the current items to the base adapter and maps server object
     * types to view types.
     */
    class DynamicsAdapter<T extends ArticleInfo> extends BaseDynamicAdapter<T> {

        public DynamicsAdapter(Context context) {
            super(context);
        }

        public String getLastTimeStamp() {
            // With no items the current time in milliseconds is used; otherwise the last item's
            // own timestamp string is used.
            String timestamp = items.isEmpty() ? String.valueOf(System.currentTimeMillis())
                    : items.get(getItemCount() - 1).getTimeStamp();
            return timestamp;
        }

        public String getFirstTimeStamp() {
            // Skips divider and user-services rows, since they are not dated entries; if every
            // item is one of those, or there are none, the current time is returned.
            for (ArticleInfo item : items) {
                if (!"type_divider".equals(item.getObjType())
                        && !"type_user_services".equals(item.getObjType())) {
                    return item.getTimeStamp();
                }
            }
            return String.valueOf(System.currentTimeMillis());
        }

        /**
         * Maps the server object type to a view type. Unknown types give -1. onItemClicked relies on
         * 9 meaning an article preview and 4 meaning an article.
         */
        @Override
        public int getItemViewType(int position) {
            String type = getItem(position).getObjType();
            if ("2".equals(type)) {
                return 4;
            } else if ("10".equals(type)) {
                return 1;
            } else if ("5".equals(type)) {
                return 5;
            } else if ("article_preview".equals(type)) {
                return 9;
            } else if ("type_divider".equals(type)) {
                return 16;
            } else if ("type_empty".equals(type)) {
                return 11;
            } else if ("type_user_services".equals(type)) {
                return 17;
            } else {
                return -1;
            }
        }

        protected boolean showsFooter() {
            return false;
        }

        protected String getUserId() {
            return userId;
        }

        @Override
        protected void onItemClicked(int type) {
            // Records a click event only for view types 9 and 4; other types record nothing.
            if (type == 9) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.ARTICLE_PREVIEW_CLICK);
            } else if (type == 4) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.ARTICLE_CLICK);
            }
        }
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    /**
     * The 500 ms delay before onRefreshComplete keeps the refresh indicator up briefly even when
     * the response arrives at once.
     */
    private void finishLoading() {
        loading = false;
        getHandler().sendEmptyMessageDelayed(refreshMessageWhat, 500);
    }

    @Override
    public void onFirstLoad() {
        // Scrolls to the top only when the recycler has at least one child view on screen.
        if (((MoerRecyclerView) listView.getRefreshableView()).getChildCount() > 0) {
            ((MoerRecyclerView) listView.getRefreshableView()).smoothScrollToPosition(0);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == refreshMessageWhat) {
            listView.onRefreshComplete();
        }
        // Returns true for every message, including ones with other what codes.
        return true;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        // The tab-id task always runs with zero delay; the second task is added only for the
        // "article" type.
        items.add(new TimedMessage(tabId, 0));
        if ("article".equals(type)) {
            // 刷新已购筛选数量的事件
            items.add(new TimedMessage(268894225, 0));
        }
        return items;
    }

    @Override
    public void runTask(int what) {
        if (what == 268894225) {
            loadFilterCount();
        } else if (what == tabId && null == dynamicsList && !autoCheckFilter && !loading) {
            // 只有未手动触发加载才触发，并且自动加载动态只触发一次
            loading = true;
            onPullDownToRefresh(listView);
        }
    }

    /**
     * 未登录不要请求
     */
    private void loadFilterCount() {
        if (!UserUtil.isLogin()) {
            return;
        }
        HttpCallback c = new HttpCallback() {
            @Override
            public <T_Http> void onSuccess(HttpResult<T_Http> data) {
                Logger.debug(TAG, data.value.toString());
                try {
                    // A null result, or one with isDisplay false, hides the filter, and
                    // isFilterChecked then ignores the box.
                    filterInfo = AttentionManager.getInstance().fetchPreferenceStockInfo(data.value.toString());
                    if (null != filterInfo && filterInfo.isDisplay()) {
                        filterView.setVisibility(View.VISIBLE);
                        // 自动勾选
                        if (autoCheckFilter) {
                            // setChecked fires onFilterChecked when the state changes, and by then
                            // filterInfo is set and the filter is visible, so this starts a
                            // filtered pull-down.
                            purchasedCheckBox.setChecked(true);
                        }
                        int count = purchasedCheckBox.isChecked() ? filterInfo.getArticleCountPurchased() : filterInfo.getArticleCountAll();
                        filterCountText.setText(getContext2().getString(R.string.filter_article_count, count));
                    } else {
                        filterView.setVisibility(View.GONE);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
                // Reset after any successful response, even one that fails to parse, so the box is
                // ticked automatically at most once per request.
                autoCheckFilter = false;
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error(TAG, "onFailure: " + msg, e);
                autoCheckFilter = false;
            }
        };
        AttentionManager.getInstance().loadPreferenceStockDetail(userId, c);
    }

    private void loadDynamics(String earliestTimestamp) {
        final boolean refresh = isRefresh;
        // The filter state decides which endpoint is called; both paths read and update the same
        // dynamicsList.
        if (isFilterChecked()) {
            loadFilteredDynamics(earliestTimestamp);
        } else {
            HttpCallback c = new HttpCallback() {
                @Override
                public <T_Http> void onSuccess(HttpResult<T_Http> data) {
                    Logger.debug(TAG, data.value.toString());
                    try {
                        // When isRefresh is true the old list is replaced, otherwise the page is
                        // appended. isRefresh is read when the request was sent, not when the
                        // response arrives.
                        dynamicsList = AttentionManager.getInstance().filterPreferenceStocks(dynamicsList,
                                data.value.toString(), refresh);
                        refreshList();
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                    finishLoading();
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    Logger.error(TAG, "onFailure: " + msg, e);
                    // The list keeps its old contents; notifyDataSetChanged only redraws it.
                    finishLoading();
                    adapter.notifyDataSetChanged();
                }
            };
            AttentionManager.getInstance().updatePreferenceStockFull(userId, type, "outbox", paging,
                    earliestTimestamp, false, c);
        }
    }

    private void loadFilteredDynamics(String earliestTimestamp) {
        final boolean refresh = isRefresh;
        HttpCallback c = new HttpCallback() {

            @Override
            public <T_Http> void onSuccess(HttpResult<T_Http> data) {
                Logger.debug(TAG, data.value.toString());
                try {
                    dynamicsList = AttentionManager.getInstance().sortPreferenceStocks(dynamicsList,
                            data.value.toString(), refresh);
                    refreshList();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
                finishLoading();
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error(TAG, "onFailure: " + msg, e);
                finishLoading();
                adapter.notifyDataSetChanged();
            }

        };

        // The filtered request sends no type, and the last-item timestamp and shared paging object
        // decide which page is returned.
        AttentionManager.getInstance().updatePreferenceStock(userId, earliestTimestamp, paging, c);
    }

    private boolean isFilterChecked() {
        // isShown is false if the filter or any ancestor is not visible, so a ticked box on a
        // hidden filter gives unfiltered loading.
        return filterView.isShown() && purchasedCheckBox.isChecked();
    }

    private ArrayList<ArticleInfo> createEmptyItems() {
        // The single "type_empty" item maps to view type 11 in getItemViewType.
        ArticleInfo emptyMsg = new ArticleInfo();
        emptyMsg.setObjType("type_empty");
        ArrayList<ArticleInfo> items = new ArrayList<>();
        items.add(emptyMsg);
        return items;
    }

    public void setSupportPullDown(boolean supportPullDown) {
        this.supportPullDown = supportPullDown;
    }

    protected void refreshList() {
        // The capacity is sized for the header items plus the dynamics; a placeholder takes the
        // dynamics' place when there are none. For example, 2 header items and an empty
        // dynamicsList give 3 items.
        final List<ArticleInfo> items = new ArrayList<>((null == headerItems ? 0 : headerItems.size())
                + (null == dynamicsList ? 0 : dynamicsList.size()));
        if (null != headerItems) {
            items.addAll(headerItems);
        }
        if (null != dynamicsList && !dynamicsList.isEmpty()) {
            items.addAll(dynamicsList);
        } else {
            items.addAll(createEmptyItems());
        }

        // Pulling stays off until header items are given or a response has been parsed. After that
        // the list always holds at least the placeholder, so BOTH or PULL_FROM_END is chosen.
        if (null == headerItems && null == dynamicsList) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else if (items.size() > 0) {
            listView.setMode(supportPullDown ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        adapter.setItems(items);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void reloadForUser(String userId) {
        // Scrolls to the top before the pull-down, so the replaced first page is shown from its
        // start.
        setUserId(userId);
        listView.scrollTo(0, 0);
        onPullDownToRefresh(listView);
    }

    public void setAutoCheckFilter(boolean autoCheckFilter) {
        this.autoCheckFilter = autoCheckFilter;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

}
