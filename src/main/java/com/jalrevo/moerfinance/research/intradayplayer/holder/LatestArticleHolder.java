/*
 * Recycler row that hosts one LatestArticleView. The view loads its first page on its own, and
 * binding reloads it only when the bound IntradayPlayer asks for a refresh.
 */
package com.jalrevo.moerfinance.research.intradayplayer.holder;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.model.IntradayPlayer;

public class LatestArticleHolder extends BaseRecyclerViewViewHolder {
    private LatestArticleView articleView;

    public LatestArticleHolder(Context context, View itemView, String accountId) {
        super(context, itemView);
        articleView = new LatestArticleView(getContext(), accountId);
        articleView.attachTo(null);
        articleView.setUpView();
        contentLayout.addView(articleView.getRootView2());

    }

    @Override
    public void bindView(Context context, int position) {

    }

    @Override
    public void bindView(Context context, Object data, int position) {
        super.bindView(context, data, position);
        // Data must be an IntradayPlayer; null or a false isRefresh keeps the articles already
        // shown.
        if(data!= null && ((IntradayPlayer)data).isRefresh()) {
            articleView.refresh();
        }
    }
}
