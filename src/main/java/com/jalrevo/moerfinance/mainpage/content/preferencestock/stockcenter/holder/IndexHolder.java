/*
 * Row holder that shows one IndexPagerView in its content area. The view is created on the first
 * bind, updated on every bind and inserted again after the content is cleared. Taps on this row do
 * nothing.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.holder.HolderCallback;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.IndexPagerView;

public class IndexHolder extends BaseViewHolder {

    private LinearLayout contentLayout;
    private IndexPagerView indexView;

    public IndexHolder(View itemView) {
        super(itemView);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
    }

    @Override
    public void bind(int position, Object item, HolderCallback callback) {
        // Creating the view only once keeps one IndexPagerView per holder across rebinds.
        if(indexView == null){
            indexView = new IndexPagerView(contentLayout.getContext());
            indexView.setParentView(null);
            indexView.initialize();
        }
        indexView.update(268500995);
        // Clearing first is needed because the reused view may still be attached here, and a view
        // can have only one parent.
        contentLayout.removeAllViews();
        contentLayout.addView(indexView.getView());
    }

    @Override
    public void onClick(View view) {

    }
}
