/*
 * Recycler row that hosts one IntradayHeaderView, built once in the constructor and refreshed from
 * each bound IntradayPlayer.
 */
package com.jalrevo.moerfinance.research.intradayplayer.holder;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.model.IntradayPlayer;

public class HeaderHolder extends BaseRecyclerViewViewHolder {
    private IntradayHeaderView header;

    public HeaderHolder(Context context, View itemView, View.OnClickListener clickListener) {
        super(context, itemView);
        header = new IntradayHeaderView(getContext(), clickListener);
        header.attachTo(null);
        // setUpView looks up the header's child views, so it must run before any showPlayer call
        // from bindView.
        header.setUpView();
        contentLayout.addView(header.getRootView2());
    }

    @Override
    public void bindView(Context context, int position) {
    }

    @Override
    public void bindView(Context context, Object data, int position) {
        // Data must be an IntradayPlayer; null leaves the header as it was.
        if (data != null) {
            header.showPlayer((IntradayPlayer) data);
        }
    }
}
