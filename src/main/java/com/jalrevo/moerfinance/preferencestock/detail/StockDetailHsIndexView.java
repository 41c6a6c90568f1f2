/*
 * Builds a detail page with four tabs: an article list followed by three ranking lists, each a
 * StockRankingDetailView with its own rank type, board code and board name. onInitView binds the
 * tab bar to the pager, builds and sets up every page, adds them to pages in tab order and only
 * then sets the adapter. refreshPage reloads only the visible tab, and only when that tab is a
 * ranking list, by running a task on it. onResume and onPause pass the call to every page before
 * the base class handles it.
 */
package com.jalrevo.moerfinance.preferencestock.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.preferencestock.article.StockArticleListView;
import com.jalrevo.moerfinance.preferencestock.ranking.StockRankingDetailView;

public class StockDetailHsIndexView extends TabbedDetailPage {

    /**
     * Titles are updates, top gainers, top losers and turnover. They line up by index with the
     * pages added to pages below, so both lists must keep the same order.
     */
    private final String[] tabTitles = {"动态", "涨幅榜", "跌幅榜", "换手率榜"};

    /**
     * Kept as a field because refreshPage reads its current item to find the visible page.
     */
    private ViewPager viewPager2;

    public StockDetailHsIndexView(Context context) {
        super(context);
    }

    /**
     * super.onInitView must run first, since it provides tabIndicatorBar, title, pages and
     * pagerAdapter used below.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        viewPager2 = getRootView2().findViewById(R.id.viewpager);
        tabIndicatorBar.setTabs(tabTitles, viewPager2);
        FrameLayout tabContainer = (FrameLayout) getRootView2().findViewById(R.id.top_indicator_bar);
        tabContainer.addView(tabIndicatorBar);
        BaseDetailPage articlePage = new StockArticleListView(getContext2());
        ((StockArticleListView) articlePage).setStockCode(title);
        articlePage.attachTo((ViewGroup) null);
        articlePage.setUpView();

        // The three ranking pages share the same stock code, title, and differ only in rank type,
        // board code and board name.
        BaseDetailPage gainPage = new StockRankingDetailView(getContext2());
        ((StockRankingDetailView) gainPage).setStockCode(title);
        ((StockRankingDetailView) gainPage).setRankType(0);
        ((StockRankingDetailView) gainPage).setBoardCode("1");
        ((StockRankingDetailView) gainPage).setBoardName("1");
        gainPage.attachTo((ViewGroup) null);
        gainPage.setUpView();

        BaseDetailPage lossPage = new StockRankingDetailView(getContext2());
        ((StockRankingDetailView) lossPage).setStockCode(title);
        ((StockRankingDetailView) lossPage).setRankType(1);
        ((StockRankingDetailView) lossPage).setBoardCode("2");
        ((StockRankingDetailView) lossPage).setBoardName("1");
        lossPage.attachTo((ViewGroup) null);
        lossPage.setUpView();

        BaseDetailPage turnoverPage = new StockRankingDetailView(getContext2());
        ((StockRankingDetailView) turnoverPage).setStockCode(title);
        ((StockRankingDetailView) turnoverPage).setRankType(3);
        ((StockRankingDetailView) turnoverPage).setBoardCode("1");
        ((StockRankingDetailView) turnoverPage).setBoardName("2");
        turnoverPage.attachTo((ViewGroup) null);
        turnoverPage.setUpView();

        // The order of adding sets each tab's index: article 0, gainers 1, losers 2, turnover 3,
        // matching tabTitles.
        pages.add(articlePage);
        pages.add(gainPage);
        pages.add(lossPage);
        pages.add(turnoverPage);
        viewPager2.setAdapter(pagerAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_hs_index;
    }

    @Override
    public void refreshPage() {
        // The pager's current item indexes pages directly; for example, item 2 picks lossPage. The
        // article page at item 0 fails the instanceof check and is not refreshed.
        BaseViewGroup baseViewGroup = pages.get(viewPager2.getCurrentItem());
        if(baseViewGroup instanceof StockRankingDetailView) {
            baseViewGroup.runTask(268501021);
        }
    }

    @Override
    public void onResume() {
        // All four pages are built up front, so every one is resumed, not only the visible tab.
        for(BaseViewGroup baseViewGroup : pages) {
            baseViewGroup.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        for(BaseViewGroup baseViewGroup : pages) {
            baseViewGroup.onPause();
        }
        super.onPause();
    }
}
