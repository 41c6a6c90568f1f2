/*
 * Static row that inflates a fixed guide layout into the holder's content layout through the
 * single-argument super constructor. Nothing is bound per item, so every instance shows the same
 * view.
 */
package com.jalrevo.moerfinance.research.report.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.research.R;

/**
 * 使用说明Holder
 */

public class UseGuideHolder extends BaseRecyclerViewViewHolder {

    public UseGuideHolder(Context context, View v) {
        super(v);
        contentLayout.addView(LayoutInflater.from(context).inflate(R.layout.research_use_guide,null));
    }

    @Override
    public void bindPosition(Context context, int position) {

    }
}
