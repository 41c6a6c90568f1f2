/*
 * Shows two article lists, issued and drafts, as pages of a non-swiping view pager with a top
 * indicator bar. initPager builds both ArticleIssueBuyFragment lists, each given the pager and its
 * page index, and stores their root views in pageViews, which the adapter hands out by position.
 * tabKey picks the start page, where "2" opens drafts; setTab can later switch pages and ask
 * ListenerManager to refresh the matching list. onFirstLoad loads only the list on the indicator's
 * current tab.
 */
package com.jalrevo.moerfinance.article.residemenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.view.NoScrollViewPager;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;

import java.util.ArrayList;

/**
 * @desc 我的文章：已发布和草稿箱
 */
public class MyArticlesView extends BaseViewGroup {

    /**
     * The order must match tabTitles and the TAB_ constants: index 0 issued, index 1 drafts.
     */
    private final ArrayList<View> pageViews = new ArrayList<>();
    private ArticleIssueBuyFragment issuedList;
    private ArticleIssueBuyFragment draftList;

    private NoScrollViewPager pager;
    private FrameLayout indicatorContainer;
    private TopIndicatorBar indicatorBar;
    private FrameLayout listContainer;
    /**
     * May be set by setTab before the pager exists; initPager reads it once.
     */
    private String tabKey;
    private static final int TAB_ISSUED = 0;
    private static final int TAB_DRAFT = 1;

    private final int[] tabTitles = {
            R.string.issue_article, R.string.article_draft
    };

    public MyArticlesView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        indicatorContainer = (FrameLayout) getRootView2().findViewById(R.id.top_indicator_bar);
        listContainer = (FrameLayout) getRootView2().findViewById(R.id.article_list);
        initPager();
    }

    private void initPager() {
        pager = new NoScrollViewPager(getContext2());
        // -1 is MATCH_PARENT, so the pager fills its container in both directions.
        pager.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        issuedList = new ArticleIssueBuyFragment(getContext2(), 268894211);
        issuedList.setViewPager(pager);
        issuedList.setViewPagerPage(TAB_ISSUED);
        issuedList.attachTo(null);
        issuedList.setUpView();
        draftList = new ArticleIssueBuyFragment(getContext2(), 268894220);
        draftList.setViewPager(pager);
        draftList.setViewPagerPage(TAB_DRAFT);
        draftList.attachTo(null);
        draftList.setUpView();
        pageViews.add(issuedList.getRootView2());
        pageViews.add(draftList.getRootView2());

        indicatorBar = new TopIndicatorBar(getContext2());
        indicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        // Tab titles come from tabTitles and are bound to the pager.
        indicatorBar.setTabs(tabTitles, pager);
        indicatorContainer.setVisibility(View.VISIBLE);
        indicatorContainer.addView(indicatorBar);

        listContainer.addView(pager, new ViewGroup.LayoutParams(-1, -1));
        TabPagerAdapter pagerAdapter = new TabPagerAdapter();
        pager.setAdapter(pagerAdapter);
        // Only "2" changes the page here; any other value, including null, stays on page 0.
        if ("2".equals(tabKey)) {
            pager.setCurrentItem(TAB_DRAFT);
        }

    }

    @Override
    public void onFirstLoad() {
        // indicatorBar exists only after onInitView; an index other than 0 or 1 loads nothing.
        switch (indicatorBar.getCurrentIndex()) {
            case TAB_ISSUED:
                issuedList.onFirstLoad();
                break;
            case TAB_DRAFT:
                draftList.onFirstLoad();
                break;
        }
    }

    public void setTab(String tab) {
        this.tabKey = tab;

        // Before the pager exists only the key is stored for initPager. "1" and "2" switch the
        // page and refresh that list; any other value, such as "", stores the key and changes
        // nothing.
        if(pager != null) {
            if ("2".equals(tabKey)) {
                pager.setCurrentItem(TAB_DRAFT);
                ListenerManager.getInstance().refresh(268894220);
            } else if ("1".equals(tabKey)) {
                pager.setCurrentItem(TAB_ISSUED);
                ListenerManager.getInstance().refresh(268894211);
            }
        }
    }

    /**
     * Two pages, the length of tabTitles; the prebuilt page views are added and removed, never
     * recreated.
     */
    class TabPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, so an identity check is enough.
            return view == object;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_articles_content;
    }

}
