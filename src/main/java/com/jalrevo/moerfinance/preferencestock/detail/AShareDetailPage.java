/*
 * Builds the seven tab pages of the stock detail screen, loads them into the inherited ViewPager
 * and tab bar, and forwards lifecycle and selection events to the quote page. onInitView calls
 * super first so that tabIndicatorBar exists. It then creates each page, passes it the identifiers
 * set earlier through setDetails, attaches it and sets it up. Pages are added to the inherited
 * list in a fixed order, and that order decides each tab's position. A PageSelectedListener is
 * told when the user lands on the quote page.
 */
package com.jalrevo.moerfinance.preferencestock.detail;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.preferencestock.CustomHorizontalScrollView;
import com.jalrevo.moerfinance.preferencestock.article.ArticlePage;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingTabView;
import com.jalrevo.moerfinance.preferencestock.finance.FinanceTab;
import com.jalrevo.moerfinance.preferencestock.news.ResearchReportTab;
import com.jalrevo.moerfinance.preferencestock.news.StockAnnouncementTab;
import com.jalrevo.moerfinance.preferencestock.news.StockNewsTab;
import com.jalrevo.moerfinance.preferencestock.news.StockTabBase;
import com.jalrevo.moerfinance.preferencestock.pankou.PankouPage;

/**
 * A 股详情页容器 [7个Tab]：1 资讯  2 行情  3 新闻  4 公告  5 简况  6 财务  7 研报
 */
public class AShareDetailPage extends TabbedDetailPage {
    /**
     * One empty title for each of the seven pages added in onInitView; the array length must match
     * the page count given to the tab bar.
     */
    private final String[] tabTitles = {"", "", "", "", "", "", ""};
    private PankouPage pankouPage;
    private PageSelectedListener pageSelectedListener;

    public AShareDetailPage(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_a_share;
    }

    @Override
    public void refreshPage() {
        // Guards against being called before onInitView. Only the quote page reloads; refreshPage
        // does nothing while any other tab is showing.
        if (pages != null && viewPager != null) {
            BaseViewGroup baseViewGroup = pages.get(viewPager.getCurrentItem());
            if (baseViewGroup instanceof PankouPage) {
                pankouPage.reloadParts();
            }
        }
    }

    public void setPageSelectedListener(PageSelectedListener listener) {
        pageSelectedListener = listener;
    }

    @Override
    public void onInitView() {
        // The superclass creates tabIndicatorBar, which setTabs below needs.
        super.onInitView();

        CustomHorizontalScrollView viewTab = getRootView2().findViewById(R.id.tab_strip);
        viewPager = getRootView2().findViewById(R.id.viewpager);

        ArticlePage articlePage = new ArticlePage(getContext2());

        // The inherited title field is passed as the stock code to every page. The briefing tab
        // also receives code as its stock name, and the news, announcement and research tabs
        // receive subtitle as their market.
        articlePage.setStockCode(title);
        articlePage.attachTo(null);
        articlePage.setUpView();

        pankouPage = new PankouPage(getContext2());
        pankouPage.setStockCode(title);
        pankouPage.attachTo(null);
        pankouPage.setUpView();

        StockTabBase tabNews = new StockNewsTab(getContext2());
        tabNews.setStockMarket(subtitle);
        tabNews.setStockCode(title);
        tabNews.attachTo(null);
        tabNews.setUpView();

        StockTabBase tabAnnouncement = new StockAnnouncementTab(getContext2());
        tabAnnouncement.setStockCode(title);
        tabAnnouncement.setStockMarket(subtitle);
        tabAnnouncement.attachTo(null);
        tabAnnouncement.setUpView();

        BriefingTabView tabBriefing = new BriefingTabView(getContext2());
        tabBriefing.setStockCode(title);
        tabBriefing.setStockName(code);
        tabBriefing.attachTo(null);
        tabBriefing.setUpView();

        StockTabBase tabResearchReport = new ResearchReportTab(getContext2());
        tabResearchReport.setStockCode(title);
        tabResearchReport.setStockMarket(subtitle);
        tabResearchReport.attachTo(null);
        tabResearchReport.setUpView();

        FinanceTab financeTab = new FinanceTab(getContext2());
        financeTab.setStockCode(title);
        financeTab.attachTo(null);
        financeTab.setUpView();

        // The add order sets each tab's index: 0 article, 1 quote, 2 news, 3 announcements, 4
        // briefing, 5 finance, 6 research reports.
        pages.add(articlePage);
        pages.add(pankouPage);
        pages.add(tabNews);
        pages.add(tabAnnouncement);
        pages.add(tabBriefing);
        pages.add(financeTab);
        pages.add(tabResearchReport);

        // The adapter's count is read from pages, so it is set only after all seven pages have
        // been added.
        viewPager.setAdapter(pagerAdapter);
        tabIndicatorBar.setTabs(tabTitles, viewPager);
        viewTab.addView(tabIndicatorBar);
        // Horizontal scrolls of the tab strip are passed on to the shared scroll listener with a
        // null view.
        viewTab.setOnTabScrollChangeListener(new CustomHorizontalScrollView.OnTabScrollChangeListener() {
            @Override
            public void onTabScrolled(int l, int t, int oldl, int oldt) {
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(null, l, t, oldl, oldt);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Looks up the page through getCurrentItem, not the index argument, and notifies
                // the listener only when the quote page is selected.
                BaseViewGroup baseViewGroup = pages.get(viewPager.getCurrentItem());
                if (baseViewGroup instanceof PankouPage) {
                    if (pageSelectedListener != null) {
                        pageSelectedListener.onSelected();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onPause() {
        // pankouPage is assigned in onInitView, so onPause and onResume need the view to have been
        // initialised first.
        pankouPage.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        pankouPage.onResume();
        super.onResume();
    }

    public interface PageSelectedListener {
        void onSelected();
    }
}
