/*
 * Shows the current stock pool as swipeable pages, one StockDetailPageView per stock, together
 * with a title bar, a history button and an empty area. onInitView and setUpView prepare the
 * views. setSource should come before setStocks, because each page takes the source as it is
 * built, and setStocks then rebuilds every page and a new adapter. The history button opens the
 * big data page when the source is "big_data" and HistoryActivity otherwise.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.navigation.ActivityNavigator;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.research.breakthroughselection.history.HistoryActivity;
import com.jalrevo.moerfinance.research.model.StockListBean;
import com.jalrevo.research.R;

import java.util.ArrayList;
import java.util.List;

public class StockPoolDetailViewGroup extends BaseViewGroup {
    private List<StockListBean> stocks;
    private ViewPager viewPager;
    /**
     * Keeps up to three pages on each side of the current one alive.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 3;
    private ArrayList<StockDetailPageView> pageViews = new ArrayList<>();
    private View emptyView;
    private View historyButton;
    private View stockTitleView;
    private View.OnClickListener titleClickListener;
    private String source;


    public StockPoolDetailViewGroup(Context context, View.OnClickListener clickListener) {
        super(context);
        titleClickListener = clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_stock_pool_detail;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        TitleBar titleBar = new TitleBar(getContext2());
        titleBar.bindView(getRootView2().findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(titleClickListener);
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.break_through_the_selection, 0, R.drawable.moer_assistant_entrance_top_bar);
        titleBar.getRootView2().findViewById(R.id.right_second_icon).setVisibility(View.GONE);
        // The top bar shows only when the caller supplied a title listener; with null it is
        // hidden.
        getRootView2().findViewById(R.id.top_bar_container).setVisibility(titleClickListener == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setUpView() {
        super.setUpView();
        viewPager = getRootView2().findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        getRootView2().findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // source is read at click time, so a later setSource still changes the target.
                if ("big_data".equals(source)) {
                    ActivityNavigator.getInstance().openBigDataPage(getContext2());
                } else {
                    getContext2().startActivity(new Intent(getContext2(), HistoryActivity.class));
                }
            }
        });
        emptyView = getRootView2().findViewById(R.id.empty_area);
        historyButton = getRootView2().findViewById(R.id.history);
        stockTitleView = getRootView2().findViewById(R.id.stock_title);
    }

    public void setStocks(List<StockListBean> stockList) {
        stocks = stockList;
        // A null or empty list hides the pages, the title and the history button and shows the
        // empty area, leaving the old pages and adapter in place.
        if (stockList == null || stockList.size() == 0) {
            updateVisibility(false);
            return;
        }
        updateVisibility(true);

        // Each page gets its own id counting up from 2000, so three stocks get 2000, 2001 and
        // 2002.
        int pageId = 2000;
        // Pages are rebuilt from scratch on each call, one per stock in list order.
        pageViews.clear();
        for (StockListBean stock : stockList) {
            StockDetailPageView pageView = new StockDetailPageView(getContext2());
            pageView.attachTo(null);
            pageView.setPageId(pageId);
            pageView.setUpView();
            pageView.setSource(source);
            pageView.setStock(stock);
            pageViews.add(pageView);
            pageId ++;
        }
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // A list row rebound while detached (its data came after the list's first layout) gets a
        // pager that did not populate; its next measure fills the pages.
        viewPager.requestLayout();
        // Removing earlier listeners keeps repeated setStocks calls from stacking them.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reapplies the stock to the selected page, reading from the list captured by this
                // call.
                pageViews.get(position).setStock(stockList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateVisibility(boolean hasStocks) {
        emptyView.setVisibility(hasStocks ? View.GONE : View.VISIBLE);
        stockTitleView.setVisibility(hasStocks ? View.VISIBLE : View.GONE);
        historyButton.setVisibility(hasStocks ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(hasStocks ? View.VISIBLE : View.GONE);
    }

    public void setSource(String source) {
        this.source = source;
    }


    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Counts from stocks, which setStocks sets to the same list it builds pageViews from,
            // so the two sizes match whenever the list is non-empty.
            return stocks == null ? 0 : stocks.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With the count equal to the number of pages, the modulo leaves position unchanged;
            // with 3 pages, position 2 stays 2.
            int index = position % pageViews.size();
            ViewGroup rootLayout = pageViews.get(index).getRootView2();
            // 如果view已经有parent，先从parent中删除，防止异常
            if (rootLayout.getParent() != null) {
                ((ViewGroup)rootLayout.getParent()).removeView(rootLayout);
            }
            // The -1, -1 arguments are ViewGroup.LayoutParams.MATCH_PARENT for width and height.
            container.addView(rootLayout, -1, -1);
            return rootLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's root view itself, so an identity comparison is
            // enough.
            return view == object;
        }

    }

}
