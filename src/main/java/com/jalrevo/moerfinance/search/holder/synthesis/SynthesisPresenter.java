/*
 * Drives the combined search. loadArticles fetches every category at once through searchAll and
 * passes the whole result to the view, and showArticles fetches more article pages. loadArticles
 * shows or hides search history depending on whether the keyword is empty, and treats a result as
 * empty only when all five lists are empty. showArticles merges each new page onto a copy of the
 * caller's list. Both requests end with onLoadComplete on success and on error.
 */
package com.jalrevo.moerfinance.search.holder.synthesis;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.search.SearchContract;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.model.Articles;
import com.jalrevo.moerfinance.search.model.Syntheses;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合搜索presenter
 */
public class SynthesisPresenter extends SearchContract.ArticlesPresenter {
    private final SearchRemoteApi repository;

    SynthesisPresenter(SearchRemoteApi repository) {
        this.repository = repository;
    }

    @Override
    public void loadArticles(String string, PagerState pagerState) {
        // With no view attached, no request is made, since every callback reports to
        // presenterView.
        if (presenterView == null) {
            return;
        }
        if (TextViewUtils.isEmptyOrNull(string)) {
            presenterView.showSearchHistory();
        } else {
            presenterView.hideSearchHistory();
        }

        repository.searchAll(string, pagerState.getPageNumber(), pagerState.getPageSize())
                .subscribe(new CallbackObserver<Syntheses>(this) {
                    @Override
                    public void onValue(Syntheses syntheses) {
                        // A result with hits in any one category counts as non-empty and is passed
                        // to the view whole.
                        if (isEmpty(syntheses)) {
                            presenterView.showEmpty();
                        } else {
                            presenterView.onRefreshComplete();
                            presenterView.showSyntheses(syntheses);
                        }
                        presenterView.onLoadComplete();
                    }

                    @Override
                    public void onErrorOccurred(Throwable throwable) {
                        super.onErrorOccurred(throwable);
                        MoerExceptionHandler.getInstance().tryHandleMoerError(SynthesisPresenter.this.getContext(), throwable);
                        presenterView.onLoadComplete();
                    }
                });

    }

    /**
     * 判断 搜索到的内容是否为空
     */
    private boolean isEmpty(Syntheses synthesis) {
        // All five lists must be non-null because size() is called on each one. Evaluation stops
        // at the first non-empty list: 3 stock hits with the rest empty gives false.
        return synthesis.getArticleAndDpList().size() == 0
                && synthesis.getLiveList().size() == 0
                && synthesis.getQuestionList().size() == 0
                && synthesis.getStockList().size() == 0
                && synthesis.getUserList().size() == 0;
    }

    @Override
    public void showArticles(String keyword, PagerState pagerState, final List<Articles.ListBean> currentList) {
        if (presenterView == null) {
            return;
        }
        // An empty keyword stops the indicator at once and a non-empty one hides the empty
        // message. The article request is sent in both cases.
        if (TextViewUtils.isEmptyOrNull(keyword)) {
            presenterView.onLoadComplete();
        } else {
            presenterView.onRefreshComplete();
        }
        repository.searchArticles(keyword, pagerState.getPageNumber(), pagerState.getPageSize())
                .subscribe(new CallbackObserver<Articles>(this) {
                    @Override
                    public void onValue(Articles articles) {
                        // A null or empty page changes nothing on screen, but onLoadComplete below
                        // still stops the indicator.
                        if (articles.getList() != null && articles.getList().size() != 0) {
                            // The merge is given a copy, not currentList itself, and the view
                            // receives the combined list.
                            List<Articles.ListBean> list = new ArrayList<>(currentList);
                            list = ListUtil.mergeList(true, list, articles.getList());
                            presenterView.showArticles(list);
                        }
                        presenterView.onLoadComplete();
                    }

                    @Override
                    public void onErrorOccurred(Throwable throwable) {
                        super.onErrorOccurred(throwable);
                        // The error goes to the shared handler with this presenter's context after
                        // the base observer's handling, then the indicator is released.
                        MoerExceptionHandler.getInstance().tryHandleMoerError(SynthesisPresenter.this.getContext(), throwable);
                        presenterView.onLoadComplete();
                    }
                });
    }
}
