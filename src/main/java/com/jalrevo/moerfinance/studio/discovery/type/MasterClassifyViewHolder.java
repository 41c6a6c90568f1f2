/*
 * Hosts a MasterClassifyPresenter whose classify index comes from the view type; each bind calls
 * loadData, while refresh does nothing.
 */
package com.jalrevo.moerfinance.studio.discovery.type;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

public class MasterClassifyViewHolder extends BaseRecyclerViewViewHolder {
    private MasterClassifyPresenter presenter;

    /**
     * The index is viewType minus four: viewType 4 gives 0, viewType 6 gives 2, and anything below
     * 4 gives a negative index.
     */
    public MasterClassifyViewHolder(Context context, View itemView, int viewType) {
        super(context, itemView);
        // view type offset turned into the classify index
        presenter = new MasterClassifyPresenter(getContext(), viewType - 3 - 1);

        presenter.setup(null);
        presenter.initialize();

        container.addView(presenter.getView());
    }

    @Override
    public void bind(Context context, int position) {
        presenter.loadData();
    }

    @Override
    public void refresh() {

    }
}
