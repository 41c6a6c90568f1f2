/*
 * Pairs a presenter that loads one category's topics with the view that receives them through
 * showTopics.
 */
package com.jalrevo.moerfinance.topic;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.topic.model.Topic;

import java.util.List;

public interface TopicListContract extends PresenterContracts {
    abstract class TopicListPresenter extends BasePresenter<TopicListView>{
        public abstract void loadTopics(String category);
    }

    interface TopicListView extends ViewContract<TopicListPresenter>{
        void showTopics(List<Topic> topics);
    }
}
