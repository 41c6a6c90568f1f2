/*
 * Hosts the home screen's channel tabs as a ViewPager whose pages come from a channel list fetched
 * through CourseRepository, with a cached copy applied when a fetch fails. fetchRecommended
 * validates and caches the response, then applyData parses it into channelList and tabTitles,
 * passes the titles to the top bar, and buildPages maps each channel type to a page group before
 * jumping to the channel with id "0". onPageSelected keeps currentGroup and currentIndex, which
 * decide what runTask and refreshCurrent do. EventBus subscriptions, live only between attach and
 * detach, turn module-switch and flag events into tab events. showLoading requests the unread
 * count and toggles a dot on the first remind badge.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.api.INewsflashApi;
import com.jalrevo.moerfinance.ask.questionandanswererlist.QuestionAnswererListGroup;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.recommend2.HomePageData;
import com.jalrevo.moerfinance.core.recommend2.RowInfo;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.event.BooleanEvents.FlagEvent;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.Refreshable;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.core.bouncecircle.RoundNumber;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.investment.InvestmentGroup;
import com.jalrevo.moerfinance.mainpage.bottombar.RemindManager;
import com.jalrevo.moerfinance.mainpage.content.StockTabListener;
import com.jalrevo.moerfinance.mainpage.content.homepage.HomePageFragment;
import com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended.event.tab.NewsflashTabEvent;
import com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended.event.tab.SwitchTabEvent;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.wrapper.IntValueHolder;
import com.jalrevo.moerfinance.mainpage.top.TopBarCallback;
import com.jalrevo.moerfinance.mainpage.top.MainPageTopBar.TabOffsetProvider;
import com.jalrevo.moerfinance.mainpage.content.category.filter.CategoryFilter;
import com.jalrevo.moerfinance.research.ResearchSocietyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicRecommendedGroup extends BaseViewGroup implements TopIndicatorBar.IndicatorScrollListener, StockTabListener{
    private static final String TAG = "TopicRecommended";
    /**
     * Tab labels parallel to channelList. Null until channels are first parsed, and kept unchanged
     * when a later parse fails because parseTabTitles then returns the old array. onPageSelected
     * and onStockKey read its length.
     */
    private String[] tabTitles;

    private FrameLayout emptyArea;

    private TopBarCallback contentCallback;

    /**
     * Pages backing the pager adapter, index-aligned with channelList after buildPages, which
     * replaces the whole contents on each rebuild.
     */
    private List<BaseViewGroup> groups = new ArrayList<>();

    private HomePageFragment homeGroup;

    private CourseViewGroup articleGroup;

    private QuestionAnswererListGroup questionGroup;

    private ResearchSocietyView researchGroup;

    /**
     * Page now shown. It starts as homeGroup so runTask fetches channels before any page is
     * selected, and onPageSelected updates it afterwards.
     */
    private BaseViewGroup currentGroup;

    private BaseViewGroup newsflashGroup;

    private BaseViewGroup topicGroup;

    private InvestmentGroup investmentGroup;

    private TabOffsetProvider scrollHelper;
    private CategoryFilter categoryFilter;

    private int currentIndex;

    /**
     * Last count parsed by showLoading; the home load listener reads it to choose between two
     * statistics events.
     */
    private int unreadCount = 0;

    /**
     * Runs when the home page finishes loading. showLoading is asynchronous, so the branch below
     * logs using the count from the previous request, not the one just started.
     */
    private HomePageFragment.OnLoadedListener homeSwitchListener = new HomePageFragment.OnLoadedListener() {
        @Override
        public void onLoaded() {
            showLoading();
            if (unreadCount > 0) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.HOME_UNREAD_LOADED);
            } else {
                StatisticsUtils.onEvent(getContext2(), StatCodes.HOME_NO_UNREAD_LOADED);
            }
        }
    };

    private List<RowInfo> channelList = new ArrayList<>();

    /**
     * Set by applyData to its fromNet argument; while it is true, a failed channel fetch does not
     * reapply the cached channels.
     */
    private boolean fromCache = false;

    private ViewPager viewPager;

    /**
     * Tapping the tab that is already selected refreshes that page instead of switching pages.
     */
    private TopIndicatorBar.TabChangeListener tabClickListener = new TopIndicatorBar.TabChangeListener() {

        @Override
        public void onTabChanged(int position) {
            if (currentIndex == position) {
                refreshCurrent();
            }
        }
    };

    /**
     * Uses each group's existing root view as the pager item object, which is why isViewFromObject
     * compares by identity and destroyItem removes the object as a view.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup item = groups.get(position).getRootView2();
            container.addView(item);
            return item;
        }

        // Reporting POSITION_NONE for the first page's view makes notifyDataSetChanged destroy and
        // re-add that page on each rebuild; every other view keeps the default answer of
        // PagerAdapter (POSITION_UNCHANGED).
        @Override
        public int getItemPosition(Object object) {
            if (object.equals(groups.get(0).getRootView2())) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        // Called whenever the pager settles its primary item: the newsflash page is initialized
        // while it is the one shown and released when any other page is primary.
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (newsflashGroup == null) {
                return;
            }
            if (newsflashGroup.getRootView2() != null && object.equals(newsflashGroup.getRootView2())) {
                newsflashGroup.onInit();
            } else {
                newsflashGroup.onRelease();
            }
        }
    };

    public TopicRecommendedGroup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.topic_recommended;
    }

    @Override
    public void onFirstLoad() {
        if (currentGroup != null) {
            currentGroup.onFirstLoad();
        }
    }

    /**
     * Creates the home page here, outside the pager list, so currentGroup has a value before
     * channels arrive; it joins the pager only when buildPages finds a type 0 channel.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        homeGroup = new HomePageFragment(getContext2());
        homeGroup.setClickListener(getClickListener());
        homeGroup.attachTo(getRootView2());
        homeGroup.setUpView();
        homeGroup.setLoadListener(homeSwitchListener);

        viewPager= (ViewPager) getRootView2().findViewById(R.id.content_view_pager);
        viewPager.setAdapter(pagerAdapter);

        currentGroup = homeGroup;

        emptyArea = (FrameLayout) getRootView2().findViewById(R.id.empty_area);
        // The empty area serves as tap-to-retry: a tap refetches channels behind a progress dialog
        // that both fetch callbacks dismiss. It is hidden only after a valid channel response.
        emptyArea.addView(EmptyViewFactory.createEmptyView(getContext2(), R.drawable.empty_default, R.string.pull_to_refresh_tap_label, false));
        emptyArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchRecommended();
                ProgressDialogUtil.showProgress(getContext2(), R.string.loading, true);
            }
        });
    }

    private boolean hasText(String copy) {
        return !TextUtils.isEmpty(copy);
    }

    public void setCategoryFilter(CategoryFilter categoryFilter) {
        this.categoryFilter = categoryFilter;
    }

    public void setContentCallback(TopBarCallback contentCallback) {
        this.contentCallback = contentCallback;
    }
    /**
     * Empty input keeps the current tabTitles and channelList. Titles go to the top bar only when
     * a callback is set and this root is attached to a parent; otherwise they are just stored.
     */
    private void refreshTabs(String channels) {
        if (!TextUtils.isEmpty(channels)) {
            tabTitles = parseTabTitles(channels);
        }

        if (contentCallback != null && getRootView2().getParent() != null) {
            contentCallback.showTabs(tabTitles, viewPager, tabClickListener);
        }
    }

    private void reloadPages() {
        buildPages();
    }

    /**
     * Builds into a temporary list so groups changes in one step right before
     * notifyDataSetChanged. Types map as 0 home, 2 course, 4 Q&A, 5 investment, 3 research, 8
     * newsflash, 9 topic list; any other type becomes an ArticleTabGroup via addPage. Single pages
     * are created once, attached with no parent, set up, and reused on later rebuilds, so two
     * channels of the same type share one group.
     */
    private void buildPages() {
        viewPager.clearDisappearingChildren();
        List<BaseViewGroup> tempGroups = new ArrayList<>();

        int homeIndex = 0;
        for (int i = 0; i < channelList.size(); ++i) {
            RowInfo info = channelList.get(i);
            // The last channel with id "0" wins, and 0 is used when none matches; e.g. ids
            // ["5","0","7"] give homeIndex 1.
            if ("0".equals(info.getId())) {
                homeIndex = i;
            }
            if (info.getType() == 0) {
                tempGroups.add(homeGroup);
            } else if (2 == info.getType()) {
                if (articleGroup == null) {
                    articleGroup = CourseViewGroup.create(getContext2());
                    articleGroup.attachTo(null);
                    articleGroup.setUpView();
                }
                tempGroups.add(articleGroup);
            } else if (4 == info.getType()) {
                if (questionGroup == null) {
                    questionGroup = new QuestionAnswererListGroup(getContext2());
                    questionGroup.setClickListener(getClickListener());
                    questionGroup.attachTo(null);
                    questionGroup.setUpView();
                }
                tempGroups.add(questionGroup);
            } else if (5 == info.getType()) {
                if (investmentGroup == null) {
                    investmentGroup = new InvestmentGroup(getContext2());
                    investmentGroup.attachTo(null);
                    investmentGroup.setUpView();
                }
                tempGroups.add(investmentGroup);
            } else if (3 == info.getType()) {
                if (researchGroup == null) {
                    researchGroup = ResearchSocietyView.newInstance(getContext2());
                    researchGroup.attachTo(null);
                    researchGroup.setUpView();
                }
                tempGroups.add(researchGroup);
            } else if (8 == info.getType()) {
                if (newsflashGroup == null) {
                    INewsflashApi newsflashApi = ApiManager.getInstance().getApi(INewsflashApi.class);
                    // When the newsflash API is unavailable an empty placeholder fills the page. A
                    // group that already has a root view is not attached again.
                    newsflashGroup = newsflashApi.isAvailable() ? newsflashApi.getNewsflashListViewGroup(getContext2())
                        : EmptyViewFactory.createEmptyDialog(getContext2(), 0);
                    if (newsflashGroup.getRootView2() == null) {
                        newsflashGroup.attachTo(null);
                    }
                    newsflashGroup.setUpView();
                }
                tempGroups.add(newsflashGroup);
            } else if (9 == info.getType()) {
                if (topicGroup == null) {
                    topicGroup = new com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended.TopicRecommendedListView(getContext2());
                    topicGroup.attachTo(null);
                    topicGroup.setUpView();
                }
                tempGroups.add(topicGroup);
            } else {
                addPage(tempGroups, i, info);
            }
        }
        groups.clear();
        groups.addAll(tempGroups);
        pagerAdapter.notifyDataSetChanged();
        // 首页刷新tabgroup,然后找到首页，切换到首页
        SwitchTabEvent event = new SwitchTabEvent();
        event.setIndex(homeIndex);
        EventBus.getDefault().post(event);
        viewPager.setCurrentItem(homeIndex);
    }

    /**
     * Reuses the ArticleTabGroup already at this position in the old page list, otherwise creates
     * one; in both cases its code, id, stat event, type and data are refreshed from info. While
     * buildPages runs, groups still holds the previous pages, so reuse is by position only.
     */
    private void addPage(List<BaseViewGroup> tempGroups, int i, RowInfo info) {
        ArticleTabGroup articleTabGroup;
        boolean first;

        if (i < groups.size()) {
            BaseViewGroup group = groups.get(i);
            if (group instanceof ArticleTabGroup) {
                articleTabGroup = (ArticleTabGroup) group;
                first = false;
            } else {
                articleTabGroup = ArticleTabGroup.create(getContext2(), info.getCode());
                first = true;
            }
        } else {
            articleTabGroup = ArticleTabGroup.create(getContext2(), info.getCode());
            first = true;
        }
        tempGroups.add(articleTabGroup);
        articleTabGroup.setCode(info.getCode());
        articleTabGroup.setId(info.getId());
        articleTabGroup.setStatEvent(info.getStatEvent());
        articleTabGroup.setType(info.getType());
        articleTabGroup.setData(info.getData());
        // The request id is a fixed base plus the numeric channel id, or plus the page position
        // when the id is not numeric; e.g. id "12" gives base+12, while id "abc" at position 3
        // gives base+3. New groups get it through initRequestId before attach and setup, and
        // reused groups get it through updateRequestId.
        try {
            i = Integer.parseInt(info.getId());
        } catch (NumberFormatException e) {
            // a non-numeric id keeps the page position
        }
        int id = i + 270663680;
        if (first) {
            articleTabGroup.initRequestId(id);
            articleTabGroup.attachTo((ViewGroup) null);
            articleTabGroup.setUpView();
        } else {
            articleTabGroup.updateRequestId(id);
        }
    }

    /**
     * Registers a single timed task; runTask below ignores the item number it receives.
     */
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> sizeProviders = new ArrayList<>();
        sizeProviders.add(new TimedMessage(269680665, 0));
        return sizeProviders;
    }

    /**
     * On the home page the task refetches channels, whose callbacks also request the unread count;
     * on any other page it only requests the unread count.
     */
    @Override
    public void runTask(int item) {
        if (currentGroup == homeGroup) {
            fetchRecommended();
        } else {
            showLoading();
        }
    }

    /**
     * On success it dismisses progress and requests the unread count, and only a response that
     * passes isValidChannels hides the empty area, is cached and is applied with fromNet true. A
     * MoerException leaves the pages unchanged. On failure the cached string is applied with
     * fromNet false, unless fromCache is true or the cache is empty.
     */
    public void fetchRecommended() {
        CourseRepository.getInstance().fetchChannels(new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext2());
                showLoading();
                try {
                    if (CourseRepository.getInstance().isValidChannels(result.value.toString())) {
                        emptyArea.setVisibility(View.GONE);
                        PreferencesManager.getInstance().getUpdatePreferences().cache(result.value.toString());
                        applyData(result.value.toString(), true);
                    }
                } catch (MoerException e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "onFailure: " + msg, error);
                ProgressDialogUtil.dismissProgress(getContext2());
                showLoading();
                if (!fromCache) {
                    String cache = PreferencesManager.getInstance().getUpdatePreferences().getCached();
                    if (!TextUtils.isEmpty(cache)) {
                        applyData(cache, false);
                    }
                }
            }
        });
    }

    /**
     * Center x of a tab from the scroll helper, or 0 when no helper has been set.
     */
    private float getPositionOffset(int position) {
        return scrollHelper == null ? 0 : scrollHelper.getTabCenterX(position);
    }

    /**
     * Position of the first type 8 channel. When there is none it returns 0, the same value as a
     * match at the first tab.
     */
    private int getNewsflashTabIndex() {
        int mainTabIndex = 0;
        for (int i = 0; i < channelList.size(); i++) {
            if (8 == channelList.get(i).getType()) {
                mainTabIndex = i;
                break;
            }
        }
        return mainTabIndex;
    }

    /**
     * Position of the first type 2 channel, or 0 when absent.
     */
    private int getCourseTabIndex() {
        int mainTabIndex = 0;
        for (int i = 0; i < channelList.size(); i++) {
            if (2 == channelList.get(i).getType()) {
                mainTabIndex = i;
                break;
            }
        }
        return mainTabIndex;
    }

    /**
     * Position of the first type 3 channel, or 0 when absent.
     */
    private int getResearchTabIndex() {
        int mainTabIndex = 0;
        for (int i = 0; i < channelList.size(); i++) {
            if (3 == channelList.get(i).getType()) {
                mainTabIndex = i;
                break;
            }
        }
        return mainTabIndex;
    }

    /**
     * Order matters: refreshTabs parses data into channelList, which buildPages then reads;
     * building first would use the previous channel list.
     */
    public void applyData(String data, boolean fromNet) {
        refreshTabs(data);
        reloadPages();
        fromCache = fromNet;
    }

    /**
     * Replaces channelList as a side effect. When parsing throws, both channelList and tabTitles
     * keep their earlier values.
     */
    private String[] parseTabTitles(String channels) {
        try {
            channelList = CourseRepository.getInstance().parseChannels(channels);
            List<String> titles = new ArrayList<>(channelList.size());

            for (RowInfo info : channelList) {
                titles.add(info.getTitle());
            }
            return titles.toArray(new String[channelList.size()]);
        } catch (MoerException e) {
        }
        return tabTitles;
    }

    public void refreshHomeTab() {
        homeGroup.reload();
    }
    public void refreshCurrent() {
        if (currentGroup instanceof Refreshable) {
            ((Refreshable) currentGroup).refresh();
        }
    }


    /**
     * Requests the unread count since the home data's update time. A positive count shows a dot
     * with an empty message on remind badge 0 and makes it not clickable; otherwise the badge is
     * hidden. A parse error leaves both the badge and unreadCount unchanged.
     */
    public void showLoading() {
        final HomePageData data = CourseRepository.getInstance().getHomePageData();
        CourseRepository.getInstance().fetchUnreadCount(data.getUpdateTime(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, result.value.toString());
                try {
                    unreadCount = CourseRepository.getInstance().parseUnreadCount(result.value.toString());
                    RoundNumber remindNumber = RemindManager.getInstance().getRemindNumber(0);
                    if (remindNumber != null) {
                        if (unreadCount > 0) {
                            remindNumber.setMessage("");
                            remindNumber.setVisibility(View.VISIBLE);
                            remindNumber.setIsDrawDots(true);
                            remindNumber.setClickable(false);
                            remindNumber.invalidate();
                        } else {
                            remindNumber.setVisibility(View.GONE);
                        }
                    }

                } catch (MoerException e) {
                }

            }


            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "onFailure: " + msg, error);
            }

        });
    }

    /**
     * Caps the unread count for display, e.g. 150 gives "99+" and 7 gives "7".
     */
    private String initImmersionBar() {
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Updates the current page and index first, then logs the channel's stat events. The bounds
     * checks skip logging when the position runs past the titles or channels, and the first tab
     * also logs HOME_FIRST_TAB.
     */
    @Override
    public void onPageSelected(int position) {
        currentGroup = groups.get(position);
        currentIndex = position;
        if (position < tabTitles.length && tabTitles.length > 0) {
            if (channelList != null && position < channelList.size()) {
                if (hasText(channelList.get(position).getStatEvent())) {
                    StatisticsUtils.onEvent(getContext2(), channelList.get(position).getStatEvent());
                }
                if (hasText(channelList.get(position).getExtraStatEvent())) {
                    StatisticsUtils.onEvent(getContext2(), channelList.get(position).getExtraStatEvent());
                }
                if (position == 0) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.HOME_FIRST_TAB);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setScrollHelper(TabOffsetProvider scrollHelper) {
        this.scrollHelper = scrollHelper;
    }

    /**
     * Indexes outside the page list are ignored.
     */
    @Override
    public void onStockIndex(int index) {
        if (index < groups.size() && index >= 0) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Matches the key against tab titles; with duplicate titles each match switches in turn, so
     * the last match stays selected.
     */
    @Override
    public void onStockKey(String key) {
        for (int i=0; i<tabTitles.length; ++i) {
            if (tabTitles[i].equals(key)) {
                onStockIndex(i);
            }
        }
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        StatisticsUtils.onEvent(getContext2(), StatCodes.TOPIC_RECOMMENDED_ATTACHED);
        // EventBus registration here is paired with the unregister in onViewDetached; registering twice
        // without it in between throws.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetached(View view) {
        super.onViewDetached(view);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a switch posted before this view registered is still delivered on attach;
     * removing it keeps the same event from being delivered again on the next registration. Values
     * 2, 3 and 8 map to the course, research and newsflash tabs, and other values are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onModuleSwitch(IntValueHolder event) {
        EventBus.getDefault().removeStickyEvent(event);
        SwitchTabEvent newEvent = new SwitchTabEvent();
        if (event.getValue() == 2) {
            newEvent.setIndex(getCourseTabIndex());
            EventBus.getDefault().post(newEvent);
        } else if (event.getValue() == 3) {
            newEvent.setIndex(getResearchTabIndex());
            EventBus.getDefault().post(newEvent);
        } else if (event.getValue() == 8) {
            newEvent.setIndex(getNewsflashTabIndex());
            EventBus.getDefault().post(newEvent);
        }
    }

    /**
     * A false flag always deactivates the newsflash tab, while a true flag activates it only when
     * the newsflash tab is the current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlagEvent(FlagEvent event) {
        NewsflashTabEvent newEvent = new NewsflashTabEvent();
        if (!event.getFlag()) {
            newEvent.setIndex(getNewsflashTabIndex());
            newEvent.setActive(false);
            EventBus.getDefault().post(newEvent);
        } else if (currentIndex == getNewsflashTabIndex()){
            newEvent.setIndex(getNewsflashTabIndex());
            newEvent.setActive(true);
            EventBus.getDefault().post(newEvent);
        }
    }
}
