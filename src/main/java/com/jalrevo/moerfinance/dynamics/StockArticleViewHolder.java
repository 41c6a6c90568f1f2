/*
 * Extends the article row with a status label and a related-stock line. The label shows publish
 * text for type "1" and recently-updated text for type "2", and is hidden otherwise. The stock
 * line names the main stock through relate_to_stock and appends each other stock through
 * more_relate_to_stock, separated by ", ". It colours the text from its fourth character to the
 * end.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.preferencestock.StockItem;
import com.jalrevo.moerfinance.core.utils.SpanUtils;

import java.util.List;

public class StockArticleViewHolder<T extends StockItem> extends BaseArticleDynamicViewHolder<T> {

    private TextView stockText;

    public StockArticleViewHolder(Context context, View itemView, View.OnClickListener clickListener) {
        super(context, itemView, clickListener);
        stockText = (TextView) itemView.findViewById(R.id.stock);
    }

    @Override
    public void bind(T baseStockArticleInfo, int position) {
        super.bind(baseStockArticleInfo, position);

        String labelText = getLabelText(baseStockArticleInfo.getLabelType());
        if (TextUtils.isEmpty(labelText)) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(labelText);
        }

        bindStocks(baseStockArticleInfo);
    }

    /**
     * 显示关联个股
     */
    private void bindStocks(T baseStockArticleInfo) {
        String stockName = baseStockArticleInfo.getStockName();
        String stockAppearLocation = baseStockArticleInfo.getStockAppearLocation();
        // Both the stock name and its appear location must be non-empty; otherwise the line is
        // hidden.
        if (TextUtils.isEmpty(stockName) || TextUtils.isEmpty(stockAppearLocation)) {
            stockText.setVisibility(View.GONE);
            return;
        }

        StringBuilder stockBuilder = new StringBuilder(context.getString(R.string.relate_to_stock, stockName));

        List<StockItem> stocks = baseStockArticleInfo.getOtherStocks();
        // A null list of other stocks leaves only the main stock in the line.
        if (stocks != null) {
            for (StockItem s : stocks) {
                stockBuilder.append(", ");
                stockBuilder.append(context.getString(R.string.more_relate_to_stock, s.getStockName()));
            }
        }

        String display = stockBuilder.toString();
        // The span starts at index 3 and runs to the end. With a 20-character string, characters 3
        // to 19 get color3 and the first three keep the default colour.
        stockText.setText(SpanUtils.createForegroundSpan(display, 3, display.length(), getColor(R.color.color3)));
        stockText.setVisibility(View.VISIBLE);
    }

    private String getLabelText(String labelType) {
        String text = "";
        if ("1".equals(labelType)) {
            text = context.getString(R.string.publish);
        } else if ("2".equals(labelType)) {
            text = context.getString(R.string.update_recently);
        }
        return text;
    }
}
