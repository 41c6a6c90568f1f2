/*
 * Binds a question card that adds a related-stock line to the base question binding. After the
 * base bind fills item and answer, updateStockLabel sets the stock view visible or gone on every
 * bind, so a recycled view never keeps an earlier row's label.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.preferencestock.StockItem;
import com.jalrevo.moerfinance.core.utils.SpanUtils;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;

public class StockQuestionViewHolder<T extends StockItem> extends BaseQuestionDynamicViewHolder<T> {
    //相关股票
    private TextView stockView;

    public StockQuestionViewHolder(Context mContext, View rootView, View.OnClickListener viewClickListener) {
        super(mContext, rootView, viewClickListener);
        stockView = rootView.findViewById(R.id.stock);
    }

    @Override
    public void bind(T articleInfo, int position) {
        super.bind(articleInfo, position);
        updateStockLabel();
    }

    /**
     * Shows the label only when the stock name and location are non-empty, the answer count passes
     * isPositiveNumber and the location is exactly "answer"; every other case hides it.
     */
    private void updateStockLabel() {
        String name = item.getStockName();
        String stockAppearLocation = item.getStockAppearLocation();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(stockAppearLocation)) {
            stockView.setVisibility(View.GONE);
            return;
        }

        //仅显示回答中的相关股票
        if (TagSpanBuilder.isPositiveNumber(answer.getAnswerCount()) && "answer".equals(stockAppearLocation)) {
            String relatedStock = context.getString(R.string.relate_to_stock, name);
            // The color3 span runs from index 3 of the formatted string to its end, so the first
            // three characters keep the default colour.
            SpannableString builder = SpanUtils.createForegroundSpan(relatedStock, 3, relatedStock.length(), getColor(R.color.color3));
            stockView.setText(builder);
            stockView.setVisibility(View.VISIBLE);
        } else {
            stockView.setVisibility(View.GONE);
        }
    }
}
