/*
 * Hosts the master ranking page's MasterAndStockFragment, built in createView for the stored tab
 * type, and exposes the fragment's root as its own view.
 */
package com.jalrevo.moerfinance.incomeranking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.MasterAndStockFragment;

/**
 * 高手榜的内容：高手榜页（MasterAndStockActivity）的内容 MasterAndStockFragment，即人气、粉丝、
 * 周收益、月收益四个排行，从所给的 tab 类型（i.masterstock.TabTypes 的值）那一页开始；不认识或
 * 没有的类型从人气榜开始。
 */
public class MasterListContentView extends BaseViewGroup {

    private String tabType;
    private MasterAndStockFragment rankings;

    public MasterListContentView(Context context) {
        super(context);
    }

    /** Must be set before createView. */
    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void createView(ViewGroup container) {
        // tabType goes into the fragment's constructor, so calling setTabType after this does not
        // change the page shown.
        rankings = new MasterAndStockFragment(getContext2(), tabType);
        rankings.attachTo(container);
        rankings.setUpView();
        bindView(rankings.getRootView2());
    }

    public View getView() {
        return getRootView2();
    }
}
