/*
 * Shows the recommended stock pool as swipeable detail pages with a "current / total" counter. The
 * stock code from the launch intent is read first, the pool is requested when listeners are set
 * up, and a successful parse builds one detail page per article and selects the page for that
 * code. An empty result or a failed request shows an empty view instead, and tapping it requests
 * the pool again. The page list, the article list and the counter are shared by the loader, the
 * adapter and the page-change listener, which all index them by the same pager position.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.stockpool;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.recommend.model.StockArticle;
import com.jalrevo.moerfinance.core.recommend.StockRecommendManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.research.breakthroughselection.holder.StockDetailPageView;
import com.jalrevo.moerfinance.research.model.StockListBean;

import java.util.ArrayList;

public class StockPoolActivity extends BaseActivity {

    private static final String TAG = "StockPoolActivity";

    /**
     * Keeps up to three pages on each side of the current one alive.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 3;

    private ViewPager viewPager;

    private View emptyView;

    private View pagerSizeContainer;

    private TextView currentIndexView;

    private TextView pagerSizeView;

    private ArrayList<StockArticle> stockArticles;

    /**
     * One page per article, in article order, filled by setupPages; the adapter and the
     * page-change listener both read it by pager position.
     */
    private ArrayList<StockDetailPageView> detailPages = new ArrayList<>();

    /**
     * Set to the first page when pages are built and replaced on each page selection.
     */
    private StockDetailPageView currentDetailPage;

    public static final String EXTRA_STOCK_CODE = "stock_code";

    /**
     * Null when the intent has no extra, which makes selectStockPage start on the first page.
     */
    private String stockCode;

    @Override
    public void onClick(View v) {
        // Only the view with id left is handled; any other click does nothing here.
        if (v.getId() == R.id.left) {
            finish();
        }
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Read before launch continues, so the code is already set by the time the pool loads and
        // selectStockPage runs.
        stockCode = getIntent().getStringExtra(EXTRA_STOCK_CODE);
        return super.shouldContinueLaunch();
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setRootView(getWindow().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.initTitleBar();
        titleBar.setTitleInfo(R.string.back, R.drawable.back, R.string.stock_pool_title,
                R.string.common_null, 0);
        titleBar.setBackgroundColorRes(R.color.TRANSPARENT);
        titleBar.hideDivider();
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.view_pager);
        emptyView = findViewById(R.id.empty_view);
        pagerSizeContainer = findViewById(R.id.pager_size_container);
        currentIndexView = findViewById(R.id.current_index);
        pagerSizeView = findViewById(R.id.pager_size);
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        // Touches on the content area outside the pager are handed to the pager, so a swipe there
        // still turns pages; the pager's return value decides whether the event is consumed.
        findViewById(R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.onTouchEvent(event);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view repeats the whole load, progress dialog included.
                initListeners();
            }
        });
        // Hidden until a load finishes; the success and failure paths decide which view to show.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        loadStockPool();
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_pool;
    }

    @Override
    protected void onErrorCode(int what) {

    }

    @Override
    protected void initData() {

    }

    /**
     * The empty view and the page counter are shown in turn, never both.
     */
    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        pagerSizeContainer.setVisibility(View.GONE);
    }

    private void showPagerState() {
        emptyView.setVisibility(View.GONE);
        pagerSizeContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Called only from a successful load with a non-empty article list, so detailPages.get(0)
     * below has an element. For three articles it builds three pages, shows "1 / 3", and may then
     * jump to the page matching the intent's code.
     */
    private void setupPages() {
        StockDetailPageView holder;
        for (StockArticle stockArticle : stockArticles) {
            holder = new StockDetailPageView(getContext());
            holder.attachTo(null);
            holder.setStock(toStock(stockArticle));
            detailPages.add(holder);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int i) {
                // The counter is 1-based: selecting position 2 shows 3.
                currentIndexView.setText(String.valueOf(i + 1));
                currentDetailPage = detailPages.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (stockArticles != null) {
            // Set by hand because moving the pager to the item it already shows does not fire
            // onPageSelected, so without this the counter and current page would stay blank when
            // the first page is chosen.
            currentIndexView.setText(String.valueOf(1));
            pagerSizeView.setText(String.valueOf(stockArticles.size()));
            currentDetailPage = detailPages.get(0);
            selectStockPage();
        }
    }

    /**
     * The page shows a pick as the stock pool's detail pages do: name, code, price, change since
     * the pick, the day it was picked and why.
     */
    private static StockListBean toStock(StockArticle stockArticle) {
        StockListBean stock = new StockListBean();
        stock.setStockName(stockArticle.getStockName());
        stock.setStockCode(stockArticle.getStockCode());
        stock.setCurrentPrice(stockArticle.getCurrentPrice());
        stock.setYieldTotal(stockArticle.getChangeRate());
        stock.setBuyDate(stockArticle.getRelatedTime());
        stock.setRecommendReason(stockArticle.getCoreLogic());
        return stock;
    }

    private void selectStockPage() {
        // With no code the pager goes to the first page.
        if (TextUtils.isEmpty(stockCode)) {
            viewPager.setCurrentItem(0);
            return;
        }
        // The first article whose code equals the intent's code wins. If the codes are A, B, C and
        // the intent carries C, the pager moves to item 2 and the counter reads 3; with no match
        // the pager stays where it is.
        for (int i = 0; i < stockArticles.size(); i++) {
            if (stockCode.equals(stockArticles.get(i).getStockCode())) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    private void loadStockPool() {
        // The dialog is dismissed first thing in both callbacks, so it closes whether the request
        // succeeds, fails or the parse throws.
        ProgressDialogUtil.showProgress(getContext(), R.string.loading);
        StockRecommendManager.getInstance().requestRecommendStocks(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                ProgressDialogUtil.dismissProgress(getContext());
                Logger.debug(TAG, "onSuccess:" + result.value.toString());
                try {
                    stockArticles = StockRecommendManager.getInstance().getRecommendStocks(result.value.toString());
                    // A null or empty list is treated like a failure and shows the empty view,
                    // which the user can tap to retry.
                    if (stockArticles == null || stockArticles.size() <= 0) {
                        showEmptyState();
                    } else {
                        showPagerState();
                        setupPages();
                    }
                } catch (MoerException e) {
                    // A parse error is shown to the user and then falls back to the empty view.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                    showEmptyState();

                }
            }

            @Override
            public void onFailure(HttpException t, String strMsg) {
                Logger.error(TAG, "onFailure: " + strMsg, t);
                ProgressDialogUtil.dismissProgress(getContext());
                showEmptyState();
            }
        });
    }

    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Zero before any successful load, so the pager shows no pages until then.
            return stockArticles == null ? 0 : stockArticles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built ahead of time and reused rather than inflated here; the modulo keeps
            // the index inside detailPages for any position below getCount.
            ViewGroup viewGroup = detailPages.get(position % detailPages.size()).getRootView2();
            // A reused page may still sit in a container, and adding a view that already has a
            // parent throws, so it is detached first.
            if (viewGroup.getParent() != null) {
                ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
            }
            container.addView(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return viewGroup;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page's root view itself, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

}
