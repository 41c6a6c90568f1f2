/*
 * Backs a ViewPager with prebuilt pages: position i shows the root view given by getRootView2 of
 * pages entry i, titled titles[i]. The count comes from titles alone, so pages needs at least as
 * many entries as titles; page views are attached and detached, never rebuilt.
 */
package com.jalrevo.moerfinance.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.util.List;

public class CenterStockPageAdapter extends PagerAdapter {

    private String[] titles;
    private List<BaseViewGroup> pages;

    public CenterStockPageAdapter(String[] titles, List<BaseViewGroup> pages) {
        this.titles = titles;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = pages.get(position).getRootView2();
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).getRootView2();
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem hands the page view itself back as the key object, so identity is the
        // whole match test.
        return view == object;
    }
}
