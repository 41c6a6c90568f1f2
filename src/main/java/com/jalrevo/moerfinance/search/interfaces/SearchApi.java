/*
 * Contract for the remote search calls: query methods return observables that callers subscribe
 * to, each yielding one model type for a keyword and page. setHttpCallback returns nothing and
 * reports its result to the HttpCallback instead, which SearchRemoteApi uses for the hot-stock
 * request.
 */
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

import io.reactivex.Observable;

import java.util.List;

public interface SearchApi {
    Observable<Syntheses> searchAll(String keyword, int page, int pageSize);

    Observable<Articles> searchArticles(String keyword, int page, int pageSize);

    /**
     * id is sent to the server as the click record's type field.
     */
    Observable<String> saveClickRecord(String keyword, String id);

    void setHttpCallback(HttpCallback callback);

    /**
     * liveType is passed through to the request; the other paged searches take no such filter.
     */
    Observable<LiveRooms> searchLiveRooms(String keyword, int liveType, int page, int pageSize);

    Observable<Users> searchUsers(String keyword, int page, int pageSize);

    Observable<Stocks> searchStocks(String keyword, int page, int pageSize);

    Observable<Questions> searchQuestions(String keyword, int page, int pageSize);

    Observable<List<CommentaryTopic>> searchCommentaryTopics(String keyword);

    Observable<RecommendAndUsedTopic> getRecommendedTopics();
}
