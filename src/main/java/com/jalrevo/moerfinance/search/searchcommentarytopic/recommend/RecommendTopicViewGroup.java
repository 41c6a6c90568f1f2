/*
 * Shows the topic panel for an empty keyword. It creates and attaches its own presenter, asks it
 * for topics once the view is set up, and fills two lists (used, then recommended) with tappable
 * "#name#" items whose taps go to the hosting context.
 */
package com.jalrevo.moerfinance.search.searchcommentarytopic.recommend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.interfaces.CommentaryTopicCallback;
import com.jalrevo.moerfinance.search.model.CommentaryTopic;
import com.jalrevo.moerfinance.search.model.RecommendAndUsedTopic;
import com.jalrevo.moerfinance.search.searchcommentarytopic.CommentaryTopicContract;
import com.jalrevo.search.R;

import java.util.List;

/**
 * 没有输入关键字时的话题推荐：用过的和推荐的话题，点一个即选中它（交给实现了 CommentaryTopicCallback 的页面）。
 */
public class RecommendTopicViewGroup extends BaseViewGroup<CommentaryTopicContract.RecommendTopicPresenter> implements CommentaryTopicContract.RecommendTopicView {

    public RecommendTopicViewGroup(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        // onInitView calls the presenter, so the presenter must be created and attached here
        // first.
        presenter = new RecommendTopicPresenterImpl(new SearchRemoteApi());
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_recommend_topic;
    }

    @Override
    public void onInitView() {
        presenter.loadRecommendTopics();
    }

    @Override
    public void showRecommendTopics(RecommendAndUsedTopic topic) {
        showTopics(R.id.used_topic_list, topic.getUsedTopicList());
        showTopics(R.id.recommended_topic_list, topic.getRecommendedTopicList());
    }

    private void showTopics(int listId, List<CommentaryTopic> topics) {
        LinearLayout list = getRootView2().findViewById(listId);
        // Old items are removed before the null check, so a null list leaves that section empty
        // rather than stale.
        list.removeAllViews();
        if (topics == null) {
            return;
        }
        for (final CommentaryTopic topic : topics) {
            // Inflated with no parent, so the layout params on the item layout's root are not
            // applied when the item is added below.
            TextView item = (TextView) View.inflate(getContext2(), R.layout.search_recommend_topic_item, null);
            item.setText("#" + topic.getTopicName() + "#");
            item.setOnClickListener(v -> {
                // The context is checked at tap time; if it does not implement
                // CommentaryTopicCallback, the tap does nothing.
                if (getContext2() instanceof CommentaryTopicCallback) {
                    ((CommentaryTopicCallback) getContext2()).onTopicSelected(topic);
                }
            });
            list.addView(item);
        }
    }
}
