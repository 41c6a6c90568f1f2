/*
 * Binds a news post in the stock tab. It keeps all of the base binding and only gives the title
 * badge, which shows when there is no portrait image, its news text and background.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;

/**
 * 股吧 - 资讯帖子
 */
public class StockTabNewsViewHolder<T extends ArticleInfo> extends StockTabViewHolder<T> {

    public StockTabNewsViewHolder(Context mContext, View rootView, View.OnClickListener viewClickListener) {
        super(mContext, rootView, viewClickListener);
    }

    @Override
    public void bind(T articleInfo, int position) {
        super.bind(articleInfo, position);
    }

    @Override
    public void bindPortrait(T articleInfo) {
        super.bindPortrait(articleInfo);
        titleView.setText(R.string.stock_news);
        titleView.setBackgroundResource(R.drawable.circle_stock_new_portrait_bg);
    }
}
