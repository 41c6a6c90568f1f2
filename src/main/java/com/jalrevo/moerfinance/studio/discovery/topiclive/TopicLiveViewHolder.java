/*
 * Hosts a TopicLivePresenter in a recycler item, built, set up with null and initialized in the
 * constructor before its view joins the container.
 */
package com.jalrevo.moerfinance.studio.discovery.topiclive;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

public class TopicLiveViewHolder extends BaseRecyclerViewViewHolder {
    private TopicLivePresenter presenter;
    public TopicLiveViewHolder(Context context, View itemView) {
        super(context, itemView);
        presenter = new TopicLivePresenter(getContext());

        presenter.setup(null);
        presenter.initialize();

        container.addView(presenter.getView());
    }

    @Override
    public void bind(Context context, int position) {

    }

    @Override
    public void refresh() {
        // With bind empty, this reload is the only call here that updates the topic content.
        presenter.reload();
    }
}
