/*
 * Builds the views for the compact marquee. createView inflates a layout and fills it, and
 * onBindView refills a view that was already created at a given position. Both go through
 * bindView, which the full-strip subclass extends.
 */
package com.jalrevo.moerfinance.preferencestock.marketindex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.view.marquee.MarqueeFactory;
import com.jalrevo.moerfinance.stockdata.QuoteInfo;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

/**
 * 简单的行情中心的“行情顶部”的跑马灯的工厂。
 */
public class SimpleTitleMarqueeFactory extends MarqueeFactory<View, QuoteInfo> {
    /**
     * Holds only the view from the latest createView call, because each call overwrites it.
     */
    View titleView;

    public SimpleTitleMarqueeFactory(Context mContext) {
        super(mContext);
    }

    @Override
    public View createView(QuoteInfo data) {
        // Inflates with the application context from ContextUtil, not the constructor's context,
        // and with no parent.
        titleView = LayoutInflater.from(ContextUtil.getContext()).inflate(R.layout.market_index_simple_title, null);

        bindView(data, titleView);

        return titleView;
    }

    /**
     * The rate is written into rise_increase by TextColorUtil, and the name field shows getCode.
     */
    protected void bindView(QuoteInfo data, View titleView) {
        // The view with id current_price is given getName() (the quote's price) as its text,
        // colored color1 when setPercentTextWithPlus returns true, color4 otherwise.
        int color = TextColorUtil.setPercentTextWithPlus((TextView) titleView.findViewById(R.id.rise_increase), data.getRate(), false) ?
                ContextUtil.getContext().getResources().getColor(R.color.color1) : ContextUtil.getContext().getResources().getColor(R.color.color4);

        ((TextView) titleView.findViewById(R.id.name)).setText(data.getCode());
        ((TextView) titleView.findViewById(R.id.current_price)).setText(data.getName());
        ((TextView) titleView.findViewById(R.id.current_price)).setTextColor(color);

    }

    /**
     * Expects getViews to already hold a view at this position, created earlier by createView, and
     * rebinds that same view instead of inflating a new one.
     */
    @Override
    public void onBindView(QuoteInfo data, int position) {
        List<View> views = getViews();
        View view = views.get(position);

        bindView(data, view);
    }
}
