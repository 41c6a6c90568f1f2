/*
 * Base view holder for the stock detail list rows. It finds the R.id.container group in the item
 * view, which subclasses fill with their own content, and it supplies no-op bindData, onStart and
 * onStop defaults for them to override.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.subblock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.stockhero.stockdetail.info.StockTradeDetail;

/**
 * 牛人详情 - 基类
 */
public class BaseHeroHolder extends RecyclerView.ViewHolder {

    public ViewGroup container;

    private Context context;

    public BaseHeroHolder(Context context, View itemView) {
        super(itemView);
        this.container = itemView.findViewById(R.id.container);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void bindData(StockTradeDetail data, int position) {
    }

    public void onStart() {
    }

    public void onStop() {

    }
}
