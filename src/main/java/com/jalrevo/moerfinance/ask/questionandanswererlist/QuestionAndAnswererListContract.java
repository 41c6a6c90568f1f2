/*
 * Pairs the answered-question list view with a presenter that loads pages of answers and hands
 * back the rows to display.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist;

import com.jalrevo.moerfinance.ask.questionandanswererlist.data.AnswerListResponse;
import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.i.listener.PagerState;

import java.util.List;

/**
 * Pairs the answered-question list with its presenter: the presenter loads a page and hands the
 * view the rows shown so far.
 */
public interface QuestionAndAnswererListContract extends PresenterContracts {

    interface View2 extends PresenterContracts.ViewContract<QuestionAndAnswererListContract.Presenter> {
        void showAnswers(List<AnswerListResponse.AnswerItem> answers);

        /**
         * Called when a load ends, so the pull-to-refresh indicator can stop spinning.
         */
        void onRefreshComplete();
    }

    abstract class Presenter extends PresenterContracts.BasePresenter<QuestionAndAnswererListContract.View2> {
        /**
         * answers is the list the new page builds on. QuestionListView passes a fresh empty list
         * with offset 0 to start over, or its current rows with their count as the offset to add a
         * page.
         */
        public abstract void loadAnswers(PagerState pagerState, List<AnswerListResponse.AnswerItem> answers);
    }
}
