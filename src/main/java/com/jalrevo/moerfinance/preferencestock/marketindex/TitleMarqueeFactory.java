/*
 * Builds marquee views for the full market strip. It inflates a richer layout than the simple
 * factory, and after the inherited binding it also fills rise_price with getPrice in the same rise
 * or fall color.
 */
package com.jalrevo.moerfinance.preferencestock.marketindex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.stockdata.QuoteInfo;
import com.umeng.socialize.utils.ContextUtil;

/**
 * 行情中心的“行情顶部”的跑马灯的工厂。
 */
public class TitleMarqueeFactory extends SimpleTitleMarqueeFactory {

    public TitleMarqueeFactory(Context mContext) {
        super(mContext);
    }

    @Override
    public View createView(QuoteInfo data) {
        // Overwrites the inherited titleView, so it again holds only the newest view.
        titleView = LayoutInflater.from(ContextUtil.getContext()).inflate(R.layout.market_index_title, null);

        bindView(data, titleView);

        return titleView;

    }

    @Override
    protected void bindView(QuoteInfo data, View titleView) {
        // The parent binding runs first and fills name, price and rate. The color is then derived
        // again by a second setPercentTextWithPlus call on the same rise_increase view with the
        // same rate, so that text is written twice with one value.
        super.bindView(data, titleView);

        int color = TextColorUtil.setPercentTextWithPlus((TextView) titleView.findViewById(R.id.rise_increase), data.getRate(), false) ?
                ContextUtil.getContext().getResources().getColor(R.color.color1) : ContextUtil.getContext().getResources().getColor(R.color.color4);

        ((TextView) titleView.findViewById(R.id.rise_price)).setText(data.getPrice());
        ((TextView) titleView.findViewById(R.id.rise_price)).setTextColor(color);
    }
}
