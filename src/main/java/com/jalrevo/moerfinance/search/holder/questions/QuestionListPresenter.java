/*
 * Runs a question search for the view: it shows or hides the search history panel depending on
 * whether the keyword is blank, requests one page from SearchRemoteApi, and reports the result
 * back through presenterView. The first page replaces the list, while later pages are merged onto
 * the items the view passes in, so the view must hand over its current list with each call. Both
 * the success path and the error path end with onLoadComplete so the pull-to-refresh indicator
 * stops.
 */
package com.jalrevo.moerfinance.search.holder.questions;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.search.SearchContract;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.model.Questions;

import java.util.List;

public class QuestionListPresenter extends SearchContract.QuestionsPresenter {
    private final SearchRemoteApi repository;

    public QuestionListPresenter(SearchRemoteApi repository) {
        this.repository = repository;
    }

    @Override
    public void loadQuestions(String keywords, PagerState pagerState, List<Questions.ListBean> items) {
        // With no attached view there is nowhere to report results, so no request is made.
        if (presenterView == null) return;
        if (TextViewUtils.isEmptyOrNull(keywords)) {
            presenterView.showSearchHistory();
        } else {
            presenterView.hideSearchHistory();
        }
        // A blank keyword still sends the request; only the history panel's visibility differs.
        repository.searchQuestions(keywords, pagerState.getPageNumber(), pagerState.getPageSize())
                .subscribe(new CallbackObserver<Questions>(this) {
                    @Override
                    public void onValue(Questions questions) {
                        // A zero total shows the empty state on any page, including later pages.
                        if (questions.getTotalRecord() == 0) {
                            presenterView.showEmpty();
                        } else {
                            presenterView.onRefreshComplete();
                            // Page numbers are checked against 1 here, so the first page replaces
                            // whatever the view was showing.
                            if (pagerState.getPageNumber() == 1) {
                                presenterView.showQuestions(questions.getTotalRecord(), questions.getList());
                            } else {
                                // items is the list currently shown, so page 3 is merged onto the
                                // results of pages 1 and 2.
                                List<Questions.ListBean> itemList = ListUtil.mergeList(true, items, questions.getList());
                                presenterView.showQuestions(questions.getTotalRecord(), itemList);
                            }
                        }
                        presenterView.onLoadComplete();
                    }

                    @Override
                    public void onErrorOccurred(Throwable error) {
                        super.onErrorOccurred(error);
                        // The error is passed to the shared error handler with the presenter's
                        // context before the indicator is stopped.
                        MoerExceptionHandler.getInstance().tryHandleMoerError(QuestionListPresenter.this.getContext(), error);
                        presenterView.onLoadComplete();
                    }
                });
    }
}
