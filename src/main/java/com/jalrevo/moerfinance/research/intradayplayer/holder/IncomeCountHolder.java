/*
 * Recycler row that wraps an IncomeCountView for one account. The view requests its own data, so
 * both bindView overloads are empty and binding never changes the row's content or triggers a
 * reload.
 */
package com.jalrevo.moerfinance.research.intradayplayer.holder;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

public class IncomeCountHolder extends BaseRecyclerViewViewHolder {
    IncomeCountView incomeView;

    public IncomeCountHolder(Context context, View itemView, String accountId) {
        super(context, itemView);
        incomeView = new IncomeCountView(getContext(), accountId);
        incomeView.attachTo(null);
        incomeView.setUpView();
        contentLayout.addView(incomeView.getRootView2());
    }

    @Override
    public void bindView(Context context, int position) {

    }

    @Override
    public void bindView(Context context, Object data, int position) {

    }
}
