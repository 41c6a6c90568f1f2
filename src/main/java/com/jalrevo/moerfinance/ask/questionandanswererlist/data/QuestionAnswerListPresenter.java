/*
 * Loads a page of answered questions through AskRemoteApi and hands the merged result to the view.
 * loadAnswers subscribes to loadHotQuestions for the given pager state. When a value arrives, it
 * merges the new items into those already shown, then calls showAnswers and onRefreshComplete. On
 * an error it reports through MoerExceptionHandler and still ends the refresh.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist.data;

import com.jalrevo.moerfinance.ask.questionandanswererlist.QuestionAndAnswererListContract;
import com.jalrevo.moerfinance.core.ask.parser.AskRemoteApi;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.CallbackObserver;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerListPresenter extends QuestionAndAnswererListContract.Presenter {

    private AskRemoteApi askService;

    public QuestionAnswerListPresenter(AskRemoteApi askService) {
        this.askService = askService;
    }

    @Override
    public void loadAnswers(PagerState pagerState, final List<AnswerListResponse.AnswerItem> answers) {
        askService.loadHotQuestions(pagerState)
                .subscribe(new CallbackObserver<AnswerListResponse>(this) {
                    @Override
                    public void onValue(AnswerListResponse value) {

                        // Both callbacks skip all UI work when presenterView is null.
                        if (presenterView != null) {
                            List<AnswerListResponse.AnswerItem> list = new ArrayList<>();
                            // When the page is missing or empty, a copy of the current answers is
                            // shown, so the refresh still ends with showAnswers and a fresh list
                            // object.
                            if (value.getList() != null && value.getList().size() > 0) {
                                list = ListUtil.mergeList(true, answers, value.getList());
                            } else {
                                list.addAll(answers);
                            }
                            presenterView.showAnswers(list);
                            presenterView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onErrorOccurred(Throwable error) {
                        // The refresh is ended even on failure, so the view is not left in its
                        // refreshing state.
                        MoerExceptionHandler.getInstance().handleThrowable(getContext(), error);
                        if (presenterView != null) {
                            presenterView.onRefreshComplete();
                        }
                    }
                });
    }
}
