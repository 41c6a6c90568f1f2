/*
 * Footer row of a report list that only inflates a static tips layout into the holder's content
 * layout. It uses the single-argument super constructor and binds nothing per position.
 */
package com.jalrevo.moerfinance.research.report.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.research.R;

/**
 * 报告底部Holder
 */

public class ReportTipsHolder extends BaseRecyclerViewViewHolder {

    public ReportTipsHolder(Context context, View v) {
        super(v);
        contentLayout.addView(LayoutInflater.from(context).inflate(R.layout.research_report_tips,null));
    }

    @Override
    public void bindPosition(Context context, int position) {

    }
}
