/*
 * Pairs a view with its presenter for two screens: one searches topics by keyword, the other loads
 * recommended and used topics. Each view extends ViewContract typed by its presenter, and each
 * presenter extends BasePresenter typed by its view, so attachView links each pair in both
 * directions.
 */
package com.jalrevo.moerfinance.search.searchcommentarytopic;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.search.model.CommentaryTopic;
import com.jalrevo.moerfinance.search.model.RecommendAndUsedTopic;

import java.util.List;

public interface CommentaryTopicContract extends PresenterContracts {
    interface SearchTopicView extends ViewContract<SearchTopicPresenter> {
        /**
         * 展示搜索的话题
         *
         * @param topics 搜索结果
         */
        void showTopicList(List<CommentaryTopic> topics);
    }


    abstract class SearchTopicPresenter extends BasePresenter<SearchTopicView> {
        /**
         * 搜索想要的话题
         *
         * @param keyword 关键字
         */
        public abstract void searchTopics(String keyword);
    }


    interface RecommendTopicView extends ViewContract<RecommendTopicPresenter> {
        /**
         * Receives both the used list and the recommended list in one object.
         */
        void showRecommendTopics(RecommendAndUsedTopic topic);
    }


    abstract class RecommendTopicPresenter extends BasePresenter<RecommendTopicView> {
        /**
         * Takes no argument, so the presenter decides what to request, and the results return
         * through showRecommendTopics.
         */
        public abstract void loadRecommendTopics();
    }

}
