/*
 * Shows a section title row: the title view is found once, and bind copies the StockTitleItem's
 * title into it.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.preferencestock.StockTitleItem;

public class DynamicTitleViewHolder extends BaseDynamicViewHolder<StockTitleItem> {

    private final TextView titleText;

    public DynamicTitleViewHolder(Context context, View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.title);
    }

    @Override
    public void bind(StockTitleItem baseArticleInfo, int position) {
        titleText.setText(baseArticleInfo.getTitle());
    }
}
