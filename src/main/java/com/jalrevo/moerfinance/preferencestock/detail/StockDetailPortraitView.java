/*
 * Assembles the portrait stock detail screen: a top bar, then a header, an ad slot and a yield
 * view stacked in the header area, then a tabbed content page chosen by the stock's type, a
 * pull-to-refresh layer and bottom buttons to ask, add to a preference group or comment.
 * onInitView builds the header, which starts a stock info request. When that request succeeds, the
 * parsed SortState goes through showStockInfo into initScrollView, which rebuilds the refresh
 * layer, the content page and the market index. Each header data load calls back through
 * headerListener to refresh the top bar and the content page. selectedTab and scrollableContainers
 * keep pull-to-refresh and the header pager tied to the visible tab, and loadPreferenceState keeps
 * the add button in step with the user's preference list.
 */
package com.jalrevo.moerfinance.preferencestock.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.questionandanswererlist.QuestionListActivity;
import com.jalrevo.moerfinance.chart.stockline.view.axis.Refreshable;
import com.jalrevo.moerfinance.commentary.publish.CommentaryPublishActivity;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.advert.manager.AdManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.core.utils.LayoutSizeUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.PreferenceStockGroupPopup;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.framework.view.headerviewpager.HeaderLayoutViewPager;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshScrollView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.SortState;
import com.jalrevo.moerfinance.stockdata.StockInfo3;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.advertisement.AdvertisementView;
import com.jalrevo.moerfinance.preferencestock.header.StockDetailHeader;
import com.jalrevo.moerfinance.preferencestock.header.StockDetailTopBar;
import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.StockYieldView;
import com.jalrevo.moerfinance.preferencestock.marketindex.MarketIndexView;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票详情界面
 */
public class StockDetailPortraitView extends BaseViewGroup {

    private final String logTag = "StockDetailPortraitViewGroup";

    private String stockName, stockCode;

    private String stockType;

    /**
     * Parsed from the stock info response and null until the first request succeeds. Its sort
     * order and sort field choose the content page and the header's A-share flag.
     */
    private SortState stockInfo;

    /**
     * Looked up in initScrollView; initContentView fills it only if that lookup found the view.
     */
    private FrameLayout tabContainer;

    private HeaderLayoutViewPager viewPager;

    private PullToRefreshScrollView refreshView;

    /**
     * Index of the visible tab in scrollableContainers. It is reset to 0 whenever a content page
     * is built and is changed only by tabListener.
     */
    private int selectedTab = 0;

    private StockYieldView yieldView;

    private TextView addPreferenceButton;

    /**
     * Pages of the current content page in tab order. Pull-to-refresh and the header pager act on
     * the entry at selectedTab.
     */
    private ArrayList<BaseDetailPage> scrollableContainers;

    private StockDetailTopBar stockTopBar;

    private StockDetailHeader stockHeader;

    private LinearLayout headerContainer;

    private AdInfo advertisement;

    private FrameLayout adContainer;

    /**
     * Replaced each time initContentView runs. It is null until stock info first arrives, which is
     * why onPause, onResume and headerListener check it.
     */
    private TabbedDetailPage contentView;

    /**
     * Delay in milliseconds before an A-share page is moved to its second tab after the header
     * loads, giving the pager time to update its layout first.
     */
    private static final int refreshDelayMillis = 10;

    private static final int tabTypeMain = 0;

    private static final int tabTypeSecond = 1;

    private static final int tabTypeDefault = tabTypeSecond;

    /**
     * Called each time the header finishes loading data. It resizes the header, refreshes the top
     * bar and the content page, and may carry out a pending tab switch.
     */
    private StockDetailHeader.OnDataLoadedListener headerListener = new StockDetailHeader.OnDataLoadedListener() {
        @Override
        public void onDataLoaded() {
            stockHeader.adjustLayout();
            stockTopBar.refreshStockInfo();

            //名称为空时，使用当前股票的信息
            if (TextViewUtils.isEmptyOrNull(stockName)) {
                StockInfo3 stockInfo = PreferenceStockManager.getInstance().getCurrentStock();
                if (stockInfo != null) {
                    stockCode = stockInfo.getStockCode();
                    stockName = stockInfo.getStockName();
                }
            }
            if(contentView != null) {
                contentView.refreshPage();
            }

            // A pending refresh is used up only when the content is an AShareDetailPage; otherwise
            // the flag stays true for a later load.
            if (refreshPending && contentView instanceof AShareDetailPage) {
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.updateLayout();
                        contentView.setCurrentPage(tabTypeSecond);

                    }
                }, refreshDelayMillis);
                refreshPending = false;
            }

        }
    };

    /**
     * Set through setRefreshPending. When true, the next header load moves an AShareDetailPage to
     * its second tab once, then clears the flag.
     */
    private boolean refreshPending;

    public StockDetailPortraitView(Context context) {
        super(context);
    }

    /**
     * The three values are passed to the header, the content page and the bottom actions.
     * stockCode must be set before onInitView runs, because the header and yield view read it
     * there.
     */
    public StockDetailPortraitView(Context context, String stockCode, String stockName, String stockType) {
        super(context);
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.stockType = stockType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_portrait_detail;
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * The header must be built before initBottomButtons. loadStockInfo, called inside initHeader,
     * eventually leads to initScrollView.
     */
    @Override
    public void onInitView() {
        initHeader();
        initBottomButtons();
    }

    /**
     * Shows the market index for the stock's sort field. It reads stockInfo, so it runs only after
     * a successful info load.
     */
    private void addMarketIndex() {
        FrameLayout topContainer = getRootView2().findViewById(R.id.market_index_container);
        MarketIndexView indexView = new MarketIndexView(getContext2());
        indexView.setMarketType(stockInfo.getSortField());
        indexView.attachTo(topContainer);
        indexView.setUpView();
        // Clearing the container first keeps repeated info loads, such as those after updateStock,
        // from stacking several index views.
        topContainer.removeAllViews();
        topContainer.addView(indexView.getRootView2());
    }

    /**
     * Adds children to headerContainer in this order: header, ad slot, yield view. The ad slot is
     * added before the ad request, so a later success has a container to fill.
     */
    public void initHeader() {
        headerContainer = getRootView2().findViewById(R.id.header_view);
        FrameLayout topBarContainer = getRootView2().findViewById(R.id.top_bar_container);
        // The top bar starts with the name known at this point; setStock replaces it when the
        // stock changes.
        stockTopBar = new StockDetailTopBar(getContext2(), stockName);
        stockTopBar.attachTo(null);
        stockTopBar.setUpView();

        stockHeader = new StockDetailHeader(getContext2());
        stockHeader.setStockCode(stockCode);
        stockHeader.attachTo(null);
        stockHeader.setUpView();
        // The listener is set after setUpView; any load that completes before this line would not
        // reach headerListener.
        stockHeader.setOnDataLoadedListener(headerListener);

        topBarContainer.addView(stockTopBar.getRootView2());
        headerContainer.addView(stockHeader.getRootView2());

        loadStockInfo();

        //广告
        adContainer = new FrameLayout(getContext2());
        headerContainer.addView(adContainer);
        loadAdvertisement();
        yieldView = new StockYieldView(getContext2(), stockCode);
        yieldView.attachTo((ViewGroup) null);
        yieldView.setUpView();
        headerContainer.addView(yieldView.getRootView2());
    }

    public void refreshHeader() {
        stockHeader.refreshData();
    }


    /**
     * 设置全屏按钮的监听（切到横屏）。
     *
     * @param orientationListener 切到横屏的监听。
     */
    public void setOrientationListener(Refreshable orientationListener) {
        stockHeader.setOrientationListener(orientationListener);
    }

    /**
     * Picks the content page from stockInfo. Sort order 3 with sort field 1 gives the index page,
     * order 1 with field 1 gives the A-share page, and any other pair gives the single-tab article
     * page; for example, order 1 with field 2 falls to StockDetailAShareView.
     */
    private void initContentView() {
        if (stockInfo.getSortOrder() == 3
                && stockInfo.getSortField() == 1) {
            contentView = new StockDetailHsIndexView(getContext2());
        } else if (stockInfo.getSortOrder() == 1
                && stockInfo.getSortField() == 1) {
            contentView = new AShareDetailPage(getContext2());
        } else {
            contentView = new StockDetailAShareView(getContext2());
        }
        // The tab listener must be set before setUpView, since the content page builds its tab bar
        // during setup.
        contentView.setIndicatorListener(tabListener);
        contentView.setDetails(stockCode, stockName, stockType);
        contentView.attachTo((ViewGroup) null);
        contentView.setUpView();
        // tabContainer comes from initScrollView, which calls this method after looking it up.
        if (tabContainer != null) {
            tabContainer.removeAllViews();
            tabContainer.addView(contentView.getRootView2());
        }
        // Positions reported by tabListener are used as indices into this list.
        scrollableContainers = contentView.getPages();
        selectedTab = 0;
        // Pull-down refreshes only the visible tab's page. The spinner is closed after 1000 ms
        // whether or not that page has finished loading.
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                StockDetailPortraitView.this.refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StockDetailPortraitView.this.refreshView.onRefreshComplete();
                        StatisticsUtils.onEvent(getContext2(), StatCodes.STOCK_DETAIL_REFRESH);
                    }
                }, 1000);
                // selectedTab starts at 0 for each content view and is updated only by
                // onTabSelected. It must stay a valid index into scrollableContainers.
                scrollableContainers.get(selectedTab).refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        // With no pages, the pager has no scrollable container and pull-to-refresh is turned off;
        // otherwise the first page's isRefreshable decides the mode, matching selectedTab 0.
        if (scrollableContainers.size() > 0) {
            viewPager.setCurrentScrollableContainer(scrollableContainers.get(0));
            refreshView.setMode(scrollableContainers.get(0).isRefreshable() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
        } else {
            viewPager.setCurrentScrollableContainer(null);
            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

    }

    /**
     * Keeps selectedTab, the pager's scrollable container and the refresh mode on the tab the user
     * selects.
     */
    private TopIndicatorBar.IndicatorScrollListener tabListener = new TopIndicatorBar.IndicatorScrollListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position must be a valid index into scrollableContainers; the content page's tab
            // count and page count have to agree.
            selectedTab = position;
            viewPager.setCurrentScrollableContainer(scrollableContainers.get(position));
            refreshView.setMode(scrollableContainers.get(position).isRefreshable() ?  PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);

            // Only the A-share page reports tab statistics, and never for its main tab at index 0.
            if (contentView instanceof AShareDetailPage) {
                if (position != tabTypeMain) {
                    StatisticsUtils.onEvent(getContext2(), String.valueOf(StatCodes.STOCK_DETAIL_TAB + position + 5));
                }
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    /**
     * Runs once per successful stock info load, so it can run several times; each run replaces the
     * previous pull-to-refresh view instead of adding another.
     */
    public void initScrollView() {
        tabContainer = getRootView2().findViewById(R.id.tab_view);
        viewPager = (HeaderLayoutViewPager) getRootView2().findViewById(R.id.header_view_pager);
        viewPager.setVisibility(View.VISIBLE);

        // Removes the old refresh view from the content layout before a new one is made, so only
        // one stays in the layout.
        if (refreshView != null) {
            ((RelativeLayout) getRootView2().findViewById(R.id.content)).removeView(refreshView);
        }
        refreshView = new PullToRefreshScrollView(getContext2()) {
            @Override
            protected boolean isReadyForPullStart() {
                // Pull-to-refresh can start only when the pager is scrolled to within 10 px of its
                // top; at a scroll of 11 px the pull is ignored.
                return viewPager.getScrollY() <= 10;
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {

                // Every touch goes to the pager first and then to the refresh view, so both
                // receive the same gesture and the pager still scrolls under the refresh layer.
                viewPager.dispatchTouchEvent(ev);

                return super.dispatchTouchEvent(ev);
            }
        };

        // A negative top offset the size of gap_10 shifts the pager's header position upward.
        viewPager.setTopOffset(-getContext2().getResources().getDimensionPixelOffset(R.dimen.gap_10));


        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A blank child that matches the parent in both directions (-1 is MATCH_PARENT); the
        // refresh view supplies the pull gesture, not content.
        refreshView.addView(new View(getContext2()), -1, -1);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DisplayConfig.dpToPx(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_41)));
        RelativeLayout relativeLayout = (RelativeLayout) getRootView2().findViewById(R.id.content);
        relativeLayout.addView(refreshView, params);

        // The top bar switches to type 1 once l passes the top bar's height in pixels and back to
        // type 0 below it; the content page also receives every scroll.
        viewPager.setOnScrollListener(new HeaderLayoutViewPager.OnScrollListener() {
            @Override
            public void onScroll(int l, int t) {
                if (l > getDimension2(R.dimen.top_bar_height)) {
                    stockTopBar.setTopBarType(1);
                } else {
                    stockTopBar.setTopBarType(0);
                }
                contentView.onContentScroll(l, t);
            }
        });
        // stockInfo stays null until the loadStockInfo request succeeds. Until then the content
        // and the market index are not built.
        if (stockInfo != null) {
            initContentView();
            addMarketIndex();
        }

    }

    public float getDimension2(int id) {
        return getContext2().getResources().getDimension(id);
    }

    /**
     * Switches the screen to another stock. The scroll reset, top bar and header reload happen
     * only once initScrollView has created viewPager; stock info and preference state are
     * requested again in every case.
     */
    public void updateStock(String stockType, String stockName) {
        stockCode = StockLineManager.getInstance().getStockName();
        this.stockName = stockName;
        if (viewPager != null) {
            viewPager.setScrollY(0);
            stockTopBar.setStock(stockName, stockType);
            stockHeader.reload();
        }
        loadStockInfo();
        loadPreferenceState();
    }

    /**
     * Must run before updateAddButton, because that method writes to addPreferenceButton.
     */
    public void initBottomButtons() {
        // All three buttons share clickListener, which dispatches on the view id.
        getRootView2().findViewById(R.id.ask).setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.add).setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.comment).setOnClickListener(getClickListener());
        // Only a reference is kept here; its text and icon are set later by updateAddButton.
        addPreferenceButton = getRootView2().findViewById(R.id.add_preference);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                // Opens the question list with the tab type extra set to "1".
                case R.id.ask:
                    intent = new Intent(getContext2(), QuestionListActivity.class);
                    intent.putExtra("QUESTION_LIST_TAB_TYPE", "1");
                    getContext2().startActivity(intent);
                    break;

                case R.id.add:
                    //添加代码
                    if (UserUtil.checkLogin(getContext2())) {
                        // The group popup opens only when checkLogin passes, and it receives both
                        // the stock code and name.
                        new PreferenceStockGroupPopup(getContext2(), stockCode, stockName).refreshGroups();
                    }
                    break;

                case R.id.comment:
                    // Posting a comment also needs a login. The publish screen is started for a
                    // result through a cast, so the context must be a BaseActivity.
                    if (UserUtil.checkLogin(getContext2())) {
                        intent = new Intent(getContext2(), CommentaryPublishActivity.class);
                        intent.putExtra("is_voteBrief", "0");
                        intent.putExtra("stockCode", stockCode);
                        intent.putExtra("stockName", stockName);
                        ((BaseActivity) getContext2()).startActivityForResult(intent, 3211);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * When the stock is in the preference list, shows the "already added" label with no icon.
     * Otherwise it shows the add label with a drawable whose bounds are set from its minimum size,
     * which setCompoundDrawables needs to draw it.
     */
    private void updateAddButton() {

        if (PreferenceStockManager.getInstance().isStockInPreference()) {
            addPreferenceButton.setText(getContext2().getString(R.string.stock_is_exist));
            addPreferenceButton.setTextColor(getContext2().getResources().getColor(R.color.color7));
            addPreferenceButton.setCompoundDrawables(null, null, null, null);
        } else {
            addPreferenceButton.setText(getContext2().getString(R.string.optional));
            addPreferenceButton.setTextColor(getContext2().getResources().getColorStateList(R.color.text_color8_color_blue_dark));
            Drawable drawable = getContext2().getResources().getDrawable(R.drawable.stock_bottom_add_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            addPreferenceButton.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * The two messages this view listens for. runTask reacts only to the second one.
     */
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<SizeProvider>();
        list.add(new TimedMessage(268501027, 0));
        list.add(new TimedMessage(268501001, 0));
        return list;
    }

    @Override
    public void runTask(int messageId) {
        // Preference state is reloaded only for a logged-in user; for a logged-out user the
        // message does nothing.
        if (messageId == 268501001 && AccountManager.getInstance().isLoggedIn()) {
            loadPreferenceState();
        }
    }

    /**
     * On success the response is parsed into stockInfo and the content is rebuilt. If parsing
     * throws, an error is shown and stockInfo keeps its old value. A network failure is only
     * logged.
     */
    private void loadStockInfo() {

        PreferenceStockManager.getInstance().requestStockInfo(stockCode, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(logTag, "onSuccess:" + result.value.toString());
                try {
                    stockInfo = PreferenceStockManager.getInstance().parseSortState(result.value.toString());
                    showStockInfo();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(logTag, "onFailure:" + msg, error);
            }
        });

    }

    /**
     * updateAddButton runs only after both parsing and caching succeed; a parse error shows an
     * error and leaves the button as it was, and a network failure is only logged.
     */
    private void loadPreferenceState() {
        PreferenceStockManager.getInstance().requestPreferenceState(stockCode, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info("PreferenceStock", "#" + result.value.toString());
                try {
                    PreferenceStockManager.getInstance().parsePreferenceState(result.value.toString());
                    //刷新缓存
                    PreferenceStockManager.getInstance().cachePreferenceState(stockCode, result.value.toString());
                    updateAddButton();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error("PreferenceStock", "onFailure: " + msg, error);
            }
        });
    }

    private void showStockInfo() {
        // The A-share flag is true only for sort field 1 with sort order 1, the same pair that
        // makes initContentView pick AShareDetailPage.
        stockHeader.setAShareStock(stockInfo.getSortField() == 1 && stockInfo.getSortOrder() == 1);
        initScrollView();
    }


    /**
     * Children pause before the base class, and the same order is used in onResume. stockHeader
     * must exist, so onInitView must have run first.
     */
    @Override
    public void onPause() {
        stockHeader.onPause();
        if (contentView != null) {
            contentView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        stockHeader.onResume();
        if (contentView != null) {
            contentView.onResume();
        }
        super.onResume();
    }

    private void loadAdvertisement() {
        // The ad size comes from a 75:12 width-to-height ratio, computed by LayoutSizeUtils.
        Pair<Integer, Integer> pair = LayoutSizeUtils.getPairSizeForRatio(75, 12);
        AdManager.getInstance().loadAppAdv("GG1", pair.first, pair.second,
                new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        Logger.debug(logTag, result.value.toString());
                        try {
                            advertisement = AdManager.getInstance().parseAdPosition(result.value.toString());
                            // An ad is shown only if parsing gives an object with a non-empty
                            // image URL; otherwise the slot stays empty.
                            if (advertisement != null && !TextViewUtils.isEmptyOrNull(advertisement.getImageUrl())) {
                                AdvertisementView advertisementView = new AdvertisementView(getContext2(),
                                        advertisement.getLinkUrl(), advertisement.getImageUrl(), StatCodes.STOCK_DETAIL_AD_CLICK);
                                adContainer.addView(advertisementView.view);
                                // Each displayed ad is counted with its link URL as the value.
                                StatisticsUtils.onEventWithValue(getContext2(), StatCodes.STOCK_DETAIL_AD_SHOW, advertisement.getLinkUrl());
                            }
                        } catch (MoerException e) {
                            // 广告解析失败时不显示广告
                        }
                    }

                    // A failed ad request is ignored, and the slot stays empty.
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }
}
