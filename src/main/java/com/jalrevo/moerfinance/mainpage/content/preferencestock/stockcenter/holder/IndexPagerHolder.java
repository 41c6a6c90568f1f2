/*
 * Builds an IndexPagerView once per holder and reuses it. Each createView call runs its task for
 * the A-share index, swaps the pager root into the content layout and returns the root view.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.IndexPagerView;

/**
 * A股
 */
public class IndexPagerHolder {

    private final View rootView;
    private LinearLayout contentLayout;
    private IndexPagerView pagerView;

    public IndexPagerHolder(View rootView) {
        this.rootView = rootView;

        contentLayout = rootView.findViewById(R.id.content);
    }

    public View createView() {
        if (pagerView == null) {
            pagerView = new IndexPagerView(contentLayout.getContext());
            pagerView.attachTo(null);
            pagerView.setUpView();
        }
        // The resource id itself is the argument that picks which index the pager loads.
        pagerView.runTask(R.id.a_share_index);
        contentLayout.removeAllViews();
        contentLayout.addView(pagerView.getRootView2());
        return rootView;
    }
}
