/*
 * Recycler row that hosts one TryReadArticleHolder for an account, built and attached once in the
 * constructor.
 */
package com.jalrevo.moerfinance.research.intradayplayer.holder;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.model.IntradayPlayer;

public class TryingReadArticleHolder extends BaseRecyclerViewViewHolder {
    TryReadArticleHolder readArticleView;

    public TryingReadArticleHolder(Context context, View itemView, String accountId) {
        super(context, itemView);
        readArticleView = new TryReadArticleHolder(getContext(), accountId);
        readArticleView.attachTo(null);
        readArticleView.setUpView();
        contentLayout.addView(readArticleView.getRootView2());
    }

    @Override
    public void bindView(Context context, int position) {

    }

    @Override
    public void bindView(Context context, Object data, int position) {
        // Articles reload only when the bound data is an IntradayPlayer with isRefresh true. Null
        // data or a false flag keeps the current content, and data of another type fails the cast.
        if(data!= null && ((IntradayPlayer)data).isRefresh()) {
            readArticleView.loadArticles();
        }
    }
}
