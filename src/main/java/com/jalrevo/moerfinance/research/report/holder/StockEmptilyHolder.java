/*
 * Static row that inflates one fixed layout into the holder's content layout in its constructor.
 * Its bind methods do nothing, so the same view is shown at every position it is bound to.
 */
package com.jalrevo.moerfinance.research.report.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.research.R;

public class StockEmptilyHolder extends BaseRecyclerViewViewHolder {


    public StockEmptilyHolder(Context context, View v, View.OnClickListener clickListener) {
        super(context,v);
        View itemView = LayoutInflater.from(context).inflate(R.layout.research_report_stock_pool_empty,null);

        contentLayout.addView(itemView);
    }

    @Override
    public void bindData(Context context, Object o, int position) {
    }

    @Override
    public void bindPosition(Context context, int position) {

    }
}
