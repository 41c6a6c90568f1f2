/*
 * Marquee item factory: for each LabelValue it inflates one handpick news row and shows the label
 * as its title. The row is inflated from ContextUtil.getContext() rather than the constructor's
 * context, and with no parent, so the root's layout_ attributes are not applied.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.handpick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.recommend2.LabelValue;
import com.jalrevo.moerfinance.framework.view.marquee.MarqueeFactory;
import com.umeng.socialize.utils.ContextUtil;

/**
 * 精选股首页头条的适配器
 */

public class HandpickNewsAdapter extends MarqueeFactory<RelativeLayout, LabelValue> {

    public HandpickNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public RelativeLayout createItemView(LabelValue data) {
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(ContextUtil.getContext()).inflate(R.layout.handpick_stock_lines_news_item, null);
        ((TextView) rootView.findViewById(R.id.title)).setText(data.getLabel());

        return rootView;
    }

}
