package com.jalrevo.moerfinance.search.interfaces;

import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.search.model.Articles;
import com.jalrevo.moerfinance.search.model.CommentaryTopic;
import com.jalrevo.moerfinance.search.model.LiveRooms;
import com.jalrevo.moerfinance.search.model.Questions;
import com.jalrevo.moerfinance.search.model.RecommendAndUsedTopic;
import com.jalrevo.moerfinance.search.model.Stocks;
import com.jalrevo.moerfinance.search.model.Syntheses;
import com.jalrevo.moerfinance.search.model.Users;

import io.reactivex.w;

import java.util.List;

/**
 * Remote search endpoints. page and pageSize are passed through to the server unchanged.
 */
public interface SearchApi {
    w<Syntheses> searchAll(String keyword, int page, int pageSize);

    w<Articles> searchArticles(String keyword, int page, int pageSize);

    w<String> saveClickRecord(String keyword, String id);

    /**
     * Registers a listener for the hot stock request instead of returning a stream.
     */
    void setHttpCallback(HttpCallback callback);

    /**
     * liveType is forwarded only by this search.
     */
    w<LiveRooms> searchLiveRooms(String keyword, int liveType, int page, int pageSize);

    w<Users> searchUsers(String keyword, int page, int pageSize);

    w<Stocks> searchStocks(String keyword, int page, int pageSize);

    w<Questions> searchQuestions(String keyword, int page, int pageSize);

    w<List<CommentaryTopic>> searchCommentaryTopics(String keyword);

    w<RecommendAndUsedTopic> getRecommendedTopics();
}
