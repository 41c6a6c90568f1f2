/*
 * Declares the view and presenter pairs for the search tabs: articles, stocks, live rooms, users
 * and questions. Each view interface extends ViewContract typed to its presenter, and each
 * abstract presenter extends BasePresenter typed to its view, so the two sides are bound by type.
 * All five views share the same history, empty-state and refresh or load completion callbacks and
 * differ in the method that delivers results.
 */
package com.jalrevo.moerfinance.search;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.search.model.Articles;
import com.jalrevo.moerfinance.search.model.LiveRooms;
import com.jalrevo.moerfinance.search.model.Questions;
import com.jalrevo.moerfinance.search.model.Stocks;
import com.jalrevo.moerfinance.search.model.Syntheses;
import com.jalrevo.moerfinance.search.model.Users;

import java.util.List;

/**
 * 搜索
 */
public interface SearchContract extends PresenterContracts {

    /**
     * On top of the shared callbacks, the article view can also show a Syntheses result.
     */
    interface ArticlesView extends ViewContract<ArticlesPresenter> {

        void showArticles(List<Articles.ListBean> articles);

        void showSearchHistory();

        void hideSearchHistory();

        void showEmpty();

        void onRefreshComplete();

        void onLoadComplete();

        void showSyntheses(Syntheses syntheses);
    }

    abstract class ArticlesPresenter extends BasePresenter<ArticlesView> {

        /**
         * Takes the list already shown along with keyword and paging state, unlike loadArticles,
         * which takes only keyword and paging state.
         */
        public abstract void showArticles(String keyword, PagerState pagerState, List<Articles.ListBean> listBeans);

        public abstract void loadArticles(String keyword, PagerState pagerState);
    }

    interface StocksView extends ViewContract<StocksPresenter> {

        void showStocks(int requestType, List<Stocks.ListBean> stocks);

        void showSearchHistory();

        void hideSearchHistory();

        void showEmpty();

        void onRefreshComplete();

        void onLoadComplete();
    }

    abstract class StocksPresenter extends BasePresenter<StocksView> {

        /**
         * The list parameter is the list the caller already holds, passed together with the
         * keyword and paging state.
         */
        public abstract void loadStocks(String keyword, PagerState pagerState, List<Stocks.ListBean> listBeans);
    }

    interface LiveRoomsView extends ViewContract<LiveRoomsPresenter> {

        /**
         * Delivers two separate room lists plus two int flags about the viewer, isMaster and
         * canCreateLive.
         */
        void showLiveRooms(List<LiveRooms.ListBean> historyOthers, List<LiveRooms.ListBean> continueLogs,
                           int isMaster, int canCreateLive);

        void showSearchHistory();

        void hideSearchHistory();

        void showEmpty();

        void onRefreshComplete();

        void onLoadComplete();
    }

    abstract class LiveRoomsPresenter extends BasePresenter<LiveRoomsView> {

        /**
         * Takes a url and an int view instead of a keyword, along with paging state and two room
         * lists.
         */
        public abstract void loadLiveRooms(String url, int view, PagerState pagerState,
                                           List<LiveRooms.ListBean> history, List<LiveRooms.ListBean> others);
    }

    interface UsersView extends ViewContract<UsersPresenter> {

        void showUsers(int requestType, List<Users.ListBean> users);

        void showSearchHistory();

        void hideSearchHistory();

        void showEmpty();

        void onRefreshComplete();

        void onLoadComplete();
    }

    abstract class UsersPresenter extends BasePresenter<UsersView> {

        public abstract void loadUsers(String keyword, PagerState pagerState, List<Users.ListBean> listBeans);
    }

    interface QuestionsView extends ViewContract<QuestionsPresenter> {

        void showQuestions(int requestType, List<Questions.ListBean> questions);

        void showSearchHistory();

        void hideSearchHistory();

        void showEmpty();

        void onRefreshComplete();

        void onLoadComplete();
    }

    abstract class QuestionsPresenter extends BasePresenter<QuestionsView> {

        public abstract void loadQuestions(String keyword, PagerState pagerState, List<Questions.ListBean> listBeans);
    }


}
