/*
 * Builds one small stock-name tag as a styled TextView; getView and getContentView both return
 * that same view.
 */
package com.jalrevo.moerfinance.search.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.search.R;

/**
 * 搜索结果里的一个相关股票标签：显示股票名称的小标签视图。
 */
public class StockTagView {

    private final TextView view;

    public StockTagView(Context context, String stock) {
        view = new TextView(context);
        view.setText(stock);
        view.setTextSize(12);
        view.setTextColor(context.getResources().getColor(R.color.stock_tag_text));
        view.setBackgroundResource(R.drawable.stock_tag);
        // Four density-independent pixels of horizontal padding, converted to pixels: at density
        // 2.0 this is 8, truncated to an int.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
    }

    public View getView() {
        return view;
    }

    public View getContentView() {
        return view;
    }
}
