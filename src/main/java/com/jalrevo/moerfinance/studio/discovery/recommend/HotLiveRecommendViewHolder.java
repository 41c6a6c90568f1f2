/*
 * Hosts a HotLiveRecommendPresenter in a recycler item: the constructor builds it, runs
 * setup(null) then initialize, and adds its view to the inherited container; bind ignores the
 * position, so data loads only on refresh.
 */
package com.jalrevo.moerfinance.studio.discovery.recommend;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

public class HotLiveRecommendViewHolder extends BaseRecyclerViewViewHolder {
    private HotLiveRecommendPresenter presenter;

    public HotLiveRecommendViewHolder(Context context, View itemView) {
        super(context, itemView);

        presenter = new HotLiveRecommendPresenter(getContext());

        presenter.setup(null);
        presenter.initialize();

        container.addView(presenter.getView());
    }

    @Override
    public void bind(Context context, int position) {
    }

    @Override
    public void refresh() {
        presenter.loadData();
    }
}
