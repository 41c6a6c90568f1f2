/*
 * Wraps a LoopViewPager that pages through yield cards and exposes chained setters to configure
 * it. The constructor builds the pager and swaps in a LoopScroller with an accelerate-decelerate
 * interpolator. setCardFactory then creates the adapter, and only after that can setYieldInfo fill
 * it, since adapter stays null until then. setYieldInfo rebuilds the adapter's items, refreshes it
 * and jumps without animation to the pager's first item. The size, looping, transformer, listener
 * and position calls all act on that same pager.
 */
package com.jalrevo.moerfinance.framework.view.stockyieldcards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.framework.view.convenientBanner.LoopScroller;
import com.jalrevo.moerfinance.framework.view.convenientBanner.listener.BannerClickListener;
import com.jalrevo.moerfinance.framework.view.convenientBanner.view.LoopViewPager;
import com.jalrevo.moerfinance.framework.view.stockyieldcards.card.StockYieldCardFactory;
import com.jalrevo.moerfinance.framework.view.stockyieldcards.adapter.StockYieldCardsLoopPagerAdapter;
import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder.StockYieldInfo;

import java.lang.reflect.Field;

public class StockYieldCardsView {

    /**
     * Passed to LoopViewPager.setAdapter along with the adapter; setYieldInfo sets the offscreen
     * limit on its own.
     */
    public static final int PAGE_LIMIT = 3;
    /**
     * Also handed to setAdapter, so its value when setCardFactory runs is what the pager receives
     * together with the adapter.
     */
    private boolean canLoop = true;
    private LoopViewPager viewPager;
    private LoopScroller scroller;
    private StockYieldCardsLoopPagerAdapter adapter;

    public StockYieldCardsView(Context context) {
        this.init(context);
    }

    public void init(Context context) {
        viewPager = new LoopViewPager(context);
        ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
        viewPager.setLayoutParams(lp);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        replaceScroller();
    }

    /**
     * Height comes first, then width; both change the LayoutParams object set in init rather than
     * installing new ones.
     */
    public StockYieldCardsView setSize(int height, int width) {
        setHeight(height);
        setWidth(width);
        return this;
    }

    public StockYieldCardsView setHeight(int height) {
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.height = height;
        return this;
    }


    public StockYieldCardsView setWidth(int width) {
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.width = width;
        return this;
    }

    // 通过反射替换 ViewPager 内部的 mScroller
    private void replaceScroller() {
        // A failure to look up or assign the field is only printed, and the pager then keeps its
        // default scroller.
        try {
            Field scrollField = ViewPager.class.getDeclaredField("mScroller");
            scrollField.setAccessible(true);
            scroller = new LoopScroller(viewPager.getContext(),
                    new AccelerateDecelerateInterpolator());
            scrollField.set(viewPager, scroller);
        } catch (NoSuchFieldException ignored) {
            ignored.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public StockYieldCardsView setCardFactory(StockYieldCardFactory cardProvider) {
        adapter = new StockYieldCardsLoopPagerAdapter(cardProvider);

        viewPager.setAdapter(adapter, canLoop,PAGE_LIMIT);
        return this;
    }

    public StockYieldCardsView setCanLoop(boolean b) {
        canLoop = b;
        viewPager.setCanLoop(canLoop);
        return this;
    }


    public void setYieldInfo(StockYieldInfo yieldInfo) {
        // Uses an offscreen page limit of 2.
        setYieldInfo(yieldInfo, 2);
    }

    public void setYieldInfo(StockYieldInfo yieldInfo, int offscreenPageLimit) {
        // A null info leaves the current cards untouched. Otherwise the items are rebuilt and the
        // adapter is notified before the pager moves to getFirstItem, so the jump uses the new
        // count.
        if (yieldInfo == null) return;
        adapter.buildItems(yieldInfo);
        adapter.notifyDataSetChanged();
        this.viewPager.setOffscreenPageLimit(offscreenPageLimit);
        this.viewPager.setCurrentItem(viewPager.getFirstItem(), false);
    }

    public StockYieldCardsView setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.viewPager.addOnPageChangeListener(listener);
    }

    public int getRealPosition() {
        // Maps the pager's looped position to an index into the adapter's items, or returns -1
        // when there is no pager.
        return viewPager != null ? viewPager.getRealItem() : -1;
    }


    public void setCurrentPosition(int current) {
        if (viewPager != null) viewPager.setCurrentItem(current);
    }

    public StockYieldCardsView setOnItemClickListener(BannerClickListener onItemClickListener) {
        if (onItemClickListener == null) {
            viewPager.setOnItemClickListener(null);
            return this;
        }
        viewPager.setOnItemClickListener(onItemClickListener);
        return this;
    }

    public LoopViewPager getViewPager() {
        return viewPager;
    }
}
