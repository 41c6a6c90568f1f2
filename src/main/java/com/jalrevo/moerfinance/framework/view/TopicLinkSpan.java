/*
 * A clickable text span that routes a tap on a RecommendItem to a screen chosen by the item's type
 * code. getStockNo holds whatever that screen needs: a stock code, a topic name or a URL. Unknown
 * types start nothing, and press highlighting comes from HighlightClickableSpan.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.commentary.CommentaryTopicActivity;
import com.jalrevo.moerfinance.core.p.RecommendItem;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;

/**
 * 股票、话题、链接可点击span
 */
public class TopicLinkSpan extends HighlightClickableSpan {
    private Context context;
    private RecommendItem topic;
    private String currentId;

    public TopicLinkSpan(Context context, RecommendItem topic) {
        this.context = context;
        this.topic = topic;
    }

    public TopicLinkSpan(Context context, RecommendItem topic, String currentId) {
        this.context = context;
        this.topic = topic;
        this.currentId = currentId;
    }

    @Override
    public void onClick(View v) {
        // Items with an empty or missing stock number are ignored. So is an item whose number
        // equals currentId, which stays null with the two-argument constructor and then matches
        // nothing.
        if (topic != null && !TextViewUtils.isEmptyOrNull(topic.getStockNo())) {
            if (!topic.getStockNo().equals(currentId)) {
                Intent intent = null;
                switch (topic.getType()) {
                    case 100: // 股票
                        intent = new Intent(context, StockDetailActivity.class);
                        intent.putExtra("stock_name", topic.getStockName());
                        intent.putExtra("stock_code", topic.getStockNo());
                        break;
                    case 101: // 话题
                        intent = new Intent(context, CommentaryTopicActivity.class);
                        // The topic screen receives the item's stock number as its topic name, so
                        // stockNo "abc" opens topic "abc".
                        intent.putExtra("topic_name", topic.getStockNo());
                        break;
                    case 102: // 链接
                        // A null result from buildUrlIntent leaves intent null, as an unknown type
                        // does, so no activity starts.
                        intent = ContentFactory.buildUrlIntent(context, topic.getStockNo());
                        break;
                    default:
                        break;
                }
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        }
    }

}
