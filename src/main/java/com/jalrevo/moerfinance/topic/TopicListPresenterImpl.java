/*
 * Fetches a category's topics from TopicRepository and passes the resulting list to the attached
 * view when the request reports a value.
 */
package com.jalrevo.moerfinance.topic;

import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.topic.TopicListContract.TopicListPresenter;
import com.jalrevo.moerfinance.topic.model.Topic;

import java.util.List;

public class TopicListPresenterImpl extends TopicListPresenter {
    /**
     * Each presenter owns its own repository, so each one builds and caches its own API instance.
     */
    private TopicRepository repository = new TopicRepository();
    @Override
    public void loadTopics(String category) {
        repository.fetchTopics(category)
                .subscribe(new CallbackObserver<List<Topic>>(this) {
                    @Override
                    public void onValue(List<Topic> topics) {
                        // The view may have been detached by the time the response arrives; in
                        // that case the list is dropped instead of dereferencing null.
                        if (presenterView != null) {
                            presenterView.showTopics(topics);
                        }
                    }
                });
    }
}
