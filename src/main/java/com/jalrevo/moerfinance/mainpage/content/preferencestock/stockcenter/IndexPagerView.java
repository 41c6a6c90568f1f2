/*
 * Shows the first five cached index quotes on a two-page pager, three on the first page and the
 * rest on the second, with two dot images marking the current page. onInitView builds both
 * IndexGroupView pages and their adapter. getTasks registers a timed message with an interval of
 * 3000, and runTask answers it: it redraws from the cached quote list when that list is not empty,
 * then requests fresh quotes, saves them and redraws again. refreshItems gives the pages their
 * data, reading only PreferenceStockManager's quote list.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.QuoteInfo;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

public class IndexPagerView extends BaseViewGroup {

    private static final String TAG = "IndexPagerView";
    private MyPageAdapter pageAdapter;
    private ImageView dotFirst;
    private ImageView dotSecond;
    /**
     * Buffers for the two pages, cleared and refilled on every refreshItems call.
     */
    ArrayList<QuoteInfo> topItems = new ArrayList<>();
    ArrayList<QuoteInfo> bottomItems = new ArrayList<>();

    /**
     * Built once in onInitView; the pager adds and removes their root views.
     */
    private List<BaseViewGroup> pages = new ArrayList<>();

    public IndexPagerView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_view;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        dotFirst = (ImageView) getRootView2().findViewById(R.id.yuan1);
        dotSecond = (ImageView) getRootView2().findViewById(R.id.yuan2);

        ViewPager viewPager = (ViewPager) getRootView2().findViewById(R.id.stock_pager);
        // Two pages match the split in refreshItems (first three quotes, then the next two) and
        // the two dots toggled in onPageSelected.
        for (int i = 0; i < 2; i++) {
            IndexGroupView groupView = new IndexGroupView(getContext2());
            groupView.attachTo(null);
            groupView.setUpView();
            pages.add(groupView);
        }
        // The adapter keeps this same pages list, so refreshItems and the pager work on the same
        // page objects.
        viewPager.setAdapter(pageAdapter = new MyPageAdapter(pages));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The two dot drawables swap places so the highlighted one follows the selected
                // page; any position other than 0 or 1 leaves them as they are.
                switch (position) {
                    case 0:
                        dotFirst.setImageDrawable(getContext2().getResources().getDrawable(R.drawable.yuan1));
                        dotSecond.setImageDrawable(getContext2().getResources().getDrawable(R.drawable.yuan2));
                        break;
                    case 1:
                        dotFirst.setImageDrawable(getContext2().getResources().getDrawable(R.drawable.yuan2));
                        dotSecond.setImageDrawable(getContext2().getResources().getDrawable(R.drawable.yuan1));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setUpView() {
        super.setUpView();
    }

    @Override
    public void onDataLoaded(int what) {

    }

    @Override
    public void runTask(final int what) {
        // periodic refresh message registered in getTasks()
        if (what == 268500995) {
            // Cached quotes, if any, are shown at once so the pages do not wait for the network;
            // the request below then updates the cache and redraws the pages.
            if (PreferenceStockManager.getInstance().getQuoteList().size() != 0) {
                refreshItems();
            }
            PreferenceStockManager.getInstance().requestQuotes(new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug(TAG, "#" + what + "#" + result.value.toString());
                    try {
                        // The redraw comes only after the reply is saved, because refreshItems
                        // reads nothing but the manager's quote list.
                        PreferenceStockManager.getInstance().saveQuotes(result.value.toString());
                        refreshItems();
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException e, String error) {
                    Logger.error("GlobalStockIndexGroup", "onFailure: " + error, e);
                }
            });
        }
    }


    /**
     * Rebuilds both pages from the cached quote list. Any non-empty list is read at indexes 0–4,
     * as far as the list reaches.
     */
    public void refreshItems() {
        topItems.clear();
        bottomItems.clear();
        if (PreferenceStockManager.getInstance().getQuoteList().size() != 0) {
            // Example: with seven cached quotes, indexes 0–2 go to the top list, 3–4 to the bottom
            // list, and 5–6 are ignored; with four quotes the bottom page gets only index 3.
            for (int i = 0; i < 5 && i < PreferenceStockManager.getInstance().getQuoteList().size(); i++) {
                if (i < 3) {
                    topItems.add(PreferenceStockManager.getInstance().getQuoteList().get(i));
                } else {
                    bottomItems.add(PreferenceStockManager.getInstance().getQuoteList().get(i));
                }
            }
            // Page 0 gets the top list and every other page gets the bottom list.
            for (int i = 0; i < pages.size(); i++) {
                if (i == 0) {
                    ((IndexGroupView) pages.get(i)).setItems(topItems);
                } else {
                    ((IndexGroupView) pages.get(i)).setItems(bottomItems);
                }
            }
            // The page count stays at two, and the default getItemPosition keeps the existing
            // pages, so the new content reaches the screen through setItems above.
            pageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        // Registers the periodic message handled in runTask, with an interval of 3000.
        list.add(new TimedMessage(268500995, 3000));
        return list;
    }

    /**
     * Pages are long-lived views. instantiateItem adds a page's root view to the container and
     * returns that view as its key, which is why isViewFromObject can compare by identity.
     * destroyItem only detaches the view, so the same page can be added again later.
     */
    public class MyPageAdapter extends PagerAdapter {

        List<BaseViewGroup> pageViews;

        public MyPageAdapter(List<BaseViewGroup> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position).getRootView2());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup view = pageViews.get(position).getRootView2();
            container.addView(view);
            return view;
        }
    }
}
