/*
 * Builds the master-stock tips title row entirely in code. It is a TextView with the
 * master_stock_tips text, padding taken from dimension resources, and a fixed size and colour,
 * added once to contentLayout. bindData is empty because nothing in the row depends on position.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.title;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

/**
 * 大师股的 “温馨提示” 标题
 */
public class TitleViewHolder extends BaseRecyclerViewViewHolder {

    public TitleViewHolder(Context context, View itemView) {
        super(context, itemView);

        TextView titleView = new TextView(context);
        titleView.setText(context.getString(R.string.master_stock_tips));
        int paddingLeft = getDimenPixelOffset(R.dimen.gap_12);
        int paddingTop = getDimenPixelOffset(R.dimen.gap_24);
        // Only the right side has no padding. The other three sides come from gap resources.
        int paddingRight = 0;
        int paddingBottom = getDimenPixelOffset(R.dimen.gap_18);
        titleView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // The one-argument setTextSize uses scaled pixels, so this is 14sp and follows the user's
        // font scale.
        titleView.setTextSize(14);
        titleView.setTextColor(getContext().getResources().getColor(R.color.color5));
        contentLayout.addView(titleView);
    }

    /**
     * getDimensionPixelOffset truncates the pixel value, so a dimension of 12.6px becomes 12.
     */
    private int getDimenPixelOffset(int resId) {
        return getContext().getResources().getDimensionPixelOffset(resId);
    }

    @Override
    public void bindData(Context context, int index) {
    }
}
