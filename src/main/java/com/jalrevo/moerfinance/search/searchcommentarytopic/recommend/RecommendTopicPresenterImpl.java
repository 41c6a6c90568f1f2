/*
 * Asks the search api for recommended and previously used topics and passes the reply to the
 * attached view. Errors go through the shared observer handling first and then to the app-wide
 * exception handler.
 */
package com.jalrevo.moerfinance.search.searchcommentarytopic.recommend;

import com.jalrevo.moerfinance.core.exception.AppExceptionHandler;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.model.RecommendAndUsedTopic;
import com.jalrevo.moerfinance.search.searchcommentarytopic.CommentaryTopicContract;

public class RecommendTopicPresenterImpl extends CommentaryTopicContract.RecommendTopicPresenter {
    private final SearchRemoteApi searchApi;

    public RecommendTopicPresenterImpl(SearchRemoteApi api) {
        this.searchApi = api;
    }

    @Override
    public void loadRecommendTopics() {
        searchApi.getRecommendedTopics().subscribe(new CallbackObserver<RecommendAndUsedTopic>(this) {
            @Override
            public void onValue(RecommendAndUsedTopic value) {
                // The view may have been detached before the reply arrives, and a null reply is
                // dropped rather than shown.
                if (presenterView != null && value != null) {
                    presenterView.showRecommendTopics(value);
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // Base handling runs first; then the app handler gets the presenter's context to
                // report the error.
                super.onErrorOccurred(e);
                AppExceptionHandler.getInstance().tryHandleMoerError(RecommendTopicPresenterImpl.this.getContext(), e);
            }
        });
    }
}
