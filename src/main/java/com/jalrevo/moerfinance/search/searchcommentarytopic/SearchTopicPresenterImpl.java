/*
 * Runs topic searches through SearchRemoteApi and forwards the results to the attached
 * SearchTopicView. A null result becomes an empty list, so the view still clears its old results
 * and shows the add-topic row. Errors go through the base observer's handling and then the
 * app-wide exception handler.
 */
package com.jalrevo.moerfinance.search.searchcommentarytopic;

import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.core.exception.AppExceptionHandler;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.model.CommentaryTopic;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicPresenterImpl extends CommentaryTopicContract.SearchTopicPresenter{
    private final SearchRemoteApi searchApi;

    public SearchTopicPresenterImpl(SearchRemoteApi api) {
        this.searchApi = api;
    }

    @Override
    public void searchTopics(String keyword) {
        searchApi.searchCommentaryTopics(keyword).subscribe(
                new CallbackObserver<List<CommentaryTopic>>(this) {
                    @Override
                    public void onValue(List<CommentaryTopic> value) {
                        // A response can arrive while no view is attached, and in that case it is
                        // ignored.
                        if (presenterView != null) {
                            if (value == null) {
                                // For example, a null response for "gold" still produces a single
                                // "#gold#" add row in the view.
                                value = new ArrayList<>();
                            }
                            presenterView.showTopicList(value);
                        }
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        super.onErrorOccurred(e);
                        // The error is handled with this presenter's context, and the view is not
                        // called.
                        AppExceptionHandler.getInstance().tryHandleMoerError(SearchTopicPresenterImpl.this.getContext(), e);
                    }
                });
    }
}
