/*
 * Sets both click handlers once in the constructor, because neither depends on data. Each bind
 * then refreshes the subscribe label and the news line from MonitorInfo's price-rise news. A
 * subscribe tap is only posted on the EventBus, and a subscriber elsewhere acts on it.
 */
package com.jalrevo.moerfinance.research.monitoring.holder;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.common.RouteConstants;
import com.jalrevo.moerfinance.research.misc.SubscribeMonitorEvent;
import com.jalrevo.moerfinance.research.model.MonitorInfo;
import com.jalrevo.moerfinance.research.model.PriceRiseNewsBean;
import com.jalrevo.research.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The monitor's first card: the newest price-rise message and the subscribe button (its tap is
 * posted as a SubscribeMonitorEvent); "more" opens the latest-message list.
 */
public class IncreaseNewsHolder extends BaseMonitorViewHolder {

    public IncreaseNewsHolder(Context context, View itemView) {
        super(context, itemView);
        subscribeView.setOnClickListener(v -> EventBus.getDefault().post(new SubscribeMonitorEvent()));
        moreView.setOnClickListener(v -> ARouter.getInstance()
                .build(RouteConstants.ResearchRoutes.latestMessageListPath).navigation(context));
    }

    @Override
    public void bind(MonitorInfo monitorInfo, int position) {
        titleView.setText(R.string.latest_message);
        PriceRiseNewsBean news = monitorInfo.getPriceRiseNews();
        // Made visible on every bind. When news is null, the unsubscribed label is shown.
        subscribeView.setVisibility(View.VISIBLE);
        subscribeView.setText(news != null && news.isCollectFlag() ? R.string.recommend_studio_subscribed : R.string.subscribe_to_news);
        // Hidden when there is no news or no content, so a rebind without news clears the old
        // line. For time T and content C the text reads "T  C".
        newsView.setVisibility(news != null && news.getNewsContent() != null ? View.VISIBLE : View.GONE);
        if (news != null && news.getNewsContent() != null) {
            newsView.setText(news.getNewsTime() + "  " + news.getNewsContent());
        }
    }
}
