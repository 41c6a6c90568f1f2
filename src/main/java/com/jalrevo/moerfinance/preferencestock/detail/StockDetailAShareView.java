/*
 * Builds a detail page with one tab, titled 动态, that shows the article list for the current stock.
 * onInitView first lets the base class set up tabIndicatorBar, title, pages and pagerAdapter. It
 * then binds the tab bar to the pager, builds and sets up the article page, adds it to pages and
 * finally gives pagerAdapter to the pager.
 */
package com.jalrevo.moerfinance.preferencestock.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.preferencestock.article.StockArticleListView;

public class StockDetailAShareView extends TabbedDetailPage {

    private final String[] tabTitles = {"动态"};

    public StockDetailAShareView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        HorizontalScrollView tabScroll = (HorizontalScrollView) getRootView2().findViewById(R.id.tab_strip);
        ViewPager viewPager = (ViewPager) getRootView2().findViewById(R.id.viewpager);
        tabIndicatorBar.setTabs(tabTitles, viewPager);
        // The tab bar sits inside a HorizontalScrollView, so titles that do not fit can scroll
        // sideways.
        tabScroll.addView(tabIndicatorBar);
        // title, set by the base class, is passed on as the article list's stock code.
        BaseDetailPage articlePage = new StockArticleListView(getContext2());
        ((StockArticleListView) articlePage).setStockCode(title);
        articlePage.attachTo((ViewGroup) null);
        articlePage.setUpView();
        pages.add(articlePage);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_a_share;
    }
}
