/*
 * Builds the tab area of a user profile: a TopIndicatorBar above a ViewPager whose pages are the
 * root views of UserDynamicsTabView instances for dynamics, articles and, optionally, answers. The
 * setters for user id, owner flag, tab type, answer flag and scroll container must run before
 * onInitView, which reads them, builds the three tab views and shows only the first two.
 * addAnswerTab appends the answer page later, selectTab picks the start page from tabType, and
 * refresh reloads the page the indicator reports as current. Page selection keeps the shared
 * HeaderViewPager scrolling the visible page and logs a statistics event.
 */
package com.jalrevo.moerfinance.user.personalpage;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseLifecycleView;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.framework.view.headerviewpager.HeaderViewPager;

import java.util.ArrayList;
import java.util.List;

public class UserDetailFragment extends BaseLifecycleView {
    /**
     * Used when showAnswerTab is true. The order must match the page order dynamics, article,
     * answer, because onPageSelected maps indexes to stat codes.
     */
    private static final int[] tabTitlesWithAnswer = new int[]{
            R.string.attention_to_dynamic,
            R.string.article,
            R.string.answer
    };
    /**
     * Title set without the answer tab, used when showAnswerTab is false.
     */
    private static final int[] tabTitles = new int[]{
            R.string.attention_to_dynamic,
            R.string.article,
    };
    private ViewPager viewPager;
    /**
     * Pages in display order. TabAdapter keeps its own copy, so changes here take effect only
     * after setFragments is called again.
     */
    private final ArrayList<UserDynamicsTabView> fragments = new ArrayList<>();
    private TabAdapter tabAdapter;
    /*顶部指针*/
    private TopIndicatorBar indicatorBar;

    /*关注动态fragment*/
    private UserDynamicsTabView dynamicFragment;
    /*文章fragment*/
    private UserDynamicsTabView articleFragment;
    /*问答fragment*/
    private UserDynamicsTabView answerFragment;
    private ArticleInfo userInfo;
    private String userId;
    private String tabType;
    private boolean isOwner;// 是否为当前用户主页
    public static final String ARTICLE_TAB_TYPE = "article";

    private boolean showAnswerTab;
    private HeaderViewPager scrollContainer;

    public UserDetailFragment(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_detail;
    }

    /**
     * Only page selection is acted on; the scroll callbacks are left empty.
     */
    private TopIndicatorBar.IndicatorScrollListener indicatorListener = new TopIndicatorBar.IndicatorScrollListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageSelected(int position) {
            // Points the HeaderViewPager at the newly visible page so that header scrolling
            // follows that page's content.
            scrollContainer.setCurrentScrollableContainer(fragments.get(position));
            if (position == 0) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.USER_DETAIL_DYNAMIC_TAB);
            } else if (position == 1) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.USER_DETAIL_ARTICLE_TAB);
            } else if (position == 2) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.USER_DETAIL_ANSWER_TAB);
            }
        }
    };

    @Override
    protected void onLoginRestored() {
        ListenerManager.getInstance().refresh(268894225);
    }

    @Override
    public void onInitView() {
        viewPager = getRootView2().findViewById(R.id.viewpager);

        indicatorBar = new TopIndicatorBar(getContext2());
        indicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        indicatorBar.setPaddingLeftAndRight(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_15));
        indicatorBar.setTextSize(16);
        indicatorBar.setIndicatorBarPagerScrollListener(indicatorListener);
        // Tabs start without the answer tab; setupTabs swaps in the three-title set once
        // it is added.
        indicatorBar.setTabs(tabTitles, viewPager);

        FrameLayout indicatorBarLayout = getRootView2().findViewById(R.id.top_indicator_bar);
        indicatorBarLayout.addView(indicatorBar);

        // Each tab view is created only once. Running onInitView again reuses the existing views
        // and the userId they were first given.
        if (dynamicFragment == null) {
            dynamicFragment = new UserDynamicsTabView(getContext2());
            dynamicFragment.setUserId(userId);
            dynamicFragment.setHeaderItems(null);
            dynamicFragment.setTabId(268894216);
            dynamicFragment.initialize();
        }

        if (articleFragment == null) {
            articleFragment = new UserDynamicsTabView(getContext2());
            articleFragment.setUserId(userId);
            // Pull-down is enabled on the article tab only when the page belongs to the current
            // user.
            articleFragment.setSupportPullDown(isOwner);
            articleFragment.setType(ARTICLE_TAB_TYPE);
            articleFragment.setTabId(268894213);
            articleFragment.setHeaderItems(null);
            articleFragment.initialize();
        }

        if (answerFragment == null) {
            answerFragment = new UserDynamicsTabView(getContext2());
            answerFragment.setUserId(userId);
            answerFragment.setType("answer");
            answerFragment.setTabId(268894217);
            answerFragment.setHeaderItems(null);
            answerFragment.initialize();
        }

        // Cleared before rebuilding, so repeated initialisation does not add duplicate pages.
        fragments.clear();

        fragments.add(dynamicFragment);
        // The answer page is deliberately left out here; addAnswerTab appends it as the third page
        // when allowed.
        fragments.add(articleFragment);


        tabAdapter = new TabAdapter();
        tabAdapter.setFragments(fragments);
        viewPager.setAdapter(tabAdapter);

        if (fragments.size() > 0) {
            scrollContainer.setCurrentScrollableContainer(fragments.get(0));
        } else {
            scrollContainer.setCurrentScrollableContainer(null);
        }
        // Runs after the adapter is set, so the requested index can exist. At this point only
        // indexes 0 and 1 are available.
        selectTab();

    }

    /**
     * Maps tabType to a page index, but only when that page exists. For example,
     * "user_detail_tab_type_wenda" with two pages falls back to 0; after addAnswerTab makes three
     * pages, it selects 2.
     */
    private void selectTab(){
        if ("user_detail_tab_type_article".equals(tabType) && fragments.size() > 1) {
            viewPager.setCurrentItem(1);
        }else if ("user_detail_tab_type_wenda".equals(tabType) && fragments.size() > 2) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShowAnswerTab(boolean showAnswerTab) {
        this.showAnswerTab = showAnswerTab;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }


    public void setUserInfo(ArticleInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Serves each tab view's root view as the page object. isViewFromObject can therefore compare
     * by identity.
     */
    class TabAdapter extends PagerAdapter {

        private ArrayList<UserDynamicsTabView> fragments = new ArrayList<>();

        public void setFragments(ArrayList<UserDynamicsTabView> fragments) {
            // A null or empty list is ignored, which keeps the current pages.
            if (fragments != null && !fragments.isEmpty()) {
                this.fragments.clear();
                this.fragments.addAll(fragments);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(fragments.get(position).getRootView2());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ViewGroup page = fragments.get(position).getRootView2();

            // If the page is still attached elsewhere, removeAllViews on its old parent detaches
            // it, along with any siblings, before it is added here.
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeAllViews();
            }
            container.addView(page);
            return fragments.get(position).getRootView2();
        }

        @Override
        public int getItemPosition(Object object) {
            // The PagerAdapter default keeps existing pages in place on notifyDataSetChanged.
            // Appending the answer page works because only the count grows.
            return super.getItemPosition(object);
        }
    }

    /**
     * 添加问答tab
     */
    public void addAnswerTab(){
        // Runs only when answers are enabled, and only once, because a page already in the list is
        // not appended again.
        if (showAnswerTab && answerFragment != null && fragments.indexOf(answerFragment) == -1) {
            fragments.add(answerFragment);
            // The adapter needs the updated list handed back, since it holds a copy. selectTab
            // then honours an answer tab request, and setupTabs switches to the three-title set.
            tabAdapter.setFragments(fragments);
            selectTab();
            setupTabs();
        }
    }

    public void refresh() {

        // The current page is read from the indicator bar. Indexes outside 0 to 2 reload nothing.
        int currentItem = indicatorBar.getCurrentIndex();

        switch (currentItem) {
            case 0:
                dynamicFragment.reloadForUser(userId);
                break;
            case 1:
                articleFragment.reloadForUser(userId);
                break;
            case 2:
                answerFragment.reloadForUser(userId);
                break;
        }
    }

    public void refreshDynamicList() {
        if (dynamicFragment != null) {
            // The dynamics tab header holds just the current userInfo. The titles are then
            // reapplied.
            List<ArticleInfo> top = new ArrayList<>(2);
            top.add(userInfo);
            dynamicFragment.setHeaderItems(top);
            setupTabs();
        }
    }



    private void setupTabs() {
        // The title set is chosen by the showAnswerTab flag, not by the number of pages.
        indicatorBar.setTabs(showAnswerTab ? tabTitlesWithAnswer : tabTitles, viewPager);
    }

    public void setScrollContainer(HeaderViewPager scrollContainer) {
        this.scrollContainer = scrollContainer;
    }



    public void setOwner(boolean owner) {
        isOwner = owner;
    }
}
