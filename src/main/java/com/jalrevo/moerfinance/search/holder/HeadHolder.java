/*
 * Header row holder that writes a stock name into its stock_name text view, which is also exposed
 * as a public field.
 */
package com.jalrevo.moerfinance.search.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.search.R;

public class HeadHolder extends RecyclerView.ViewHolder {

    public final TextView stockNameView;

    public HeadHolder(View itemView) {
        super(itemView);
        stockNameView = itemView.findViewById(R.id.stock_name);
    }

    public void setStockName(String stockName) {
        stockNameView.setText(stockName);
    }
}
