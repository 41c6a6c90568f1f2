/*
 * Remote side of search: each query method takes the Retrofit observable from the lazily built
 * SearchService, wraps it in an HttpHandler and returns its toObservable, so the request only runs
 * once a caller subscribes. The per-category searches all post to search_searchByType and differ
 * only in the fixed type code and the liveType they send, while searchAll, topics and click
 * records use their own endpoints. Hot stocks go another way: a ThrottleFirstNetworkHelper builds
 * that request through a factory and reports to HttpCallback listeners instead of returning an
 * observable.
 */
package com.jalrevo.moerfinance.search.data;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.network.ThrottleFirstNetworkHelper;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.search.interfaces.SearchApi;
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

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class SearchRemoteApi implements SearchApi {

    /**
     * Created with the instance and shared by every setHttpCallback call, which always registers
     * under the same key.
     */
    private final ThrottleFirstNetworkHelper requestManager = new ThrottleFirstNetworkHelper();
    private SearchService service;

    @Override
    public Observable<RecommendAndUsedTopic> getRecommendedTopics() {
        Observable<RecommendAndUsedTopic> observable = getService().getBeforeSearchTopics();
        return new HttpHandler<>(observable).toObservable();
    }

    @Override
    public Observable<List<CommentaryTopic>> searchCommentaryTopics(String keyword) {
        Observable<List<CommentaryTopic>> observable = getService().searchCommentaryTopics(keyword);
        return new HttpHandler<>(observable).toObservable();
    }


    /**
     * 搜索问答
     */
    @Override
    public Observable<Questions> searchQuestions(String keyword, int page, int pageSize) {
        // "2" is the type code this method sends; liveType is fixed at 0, as in every
        // search_searchByType call except searchLiveRooms.
        Observable<Questions> observable = getService().searchQuestions(keyword, "2", 0, page, pageSize);
        return new HttpHandler<>(observable).toObservable();
    }

    /**
     * 搜索用户
     */
    @Override
    public Observable<Users> searchUsers(String keyword, int page, int pageSize) {
        Observable<Users> observable = getService().searchUsers(keyword, "6", 0, page, pageSize);
        return new HttpHandler<>(observable).toObservable();
    }

    @Override
    public Observable<LiveRooms> searchLiveRooms(String keyword, int liveType, int page, int pageSize) {
        // The only by-type search that forwards the caller's liveType instead of 0.
        Observable<LiveRooms> observable = getService().searchLiveRooms(keyword, "4", liveType, page, pageSize);
        return new HttpHandler<>(observable).toObservable();
    }

    @Override
    public Observable<Stocks> searchStocks(String keyword, int page, int pageSize) {
        Observable<Stocks> observable = getService().searchStocks(keyword, "7", 0, page, pageSize);
        return new HttpHandler<>(observable).toObservable();
    }

    @Override
    public Observable<Syntheses> searchAll(String keyword, int page, int pageSize) {
        // searchAll hits its own endpoint, which takes no type or liveType fields.
        Observable<Syntheses> observable = getService().searchAll(keyword, page, pageSize);
        return new HttpHandler<>(observable).toObservable();
    }

    @Override
    public Observable<Articles> searchArticles(String keyword, int page, int pageSize) {
        Observable<Articles> observable = getService().searchArticles(keyword, "130", 0, page, pageSize);
        return new HttpHandler<>(observable).toObservable();
    }

    @Override
    public Observable<String> saveClickRecord(String keyword, String id) {
        // The id argument goes out as the form field named type; SearchManager passes its type
        // argument here.
        Observable<String> observable = getService().saveClickRecord(keyword, id);
        return new HttpHandler<>(observable).toObservable();
    }

    @Override
    public void setHttpCallback(HttpCallback callback) {
        // Nothing is sent until the helper invokes this factory; the handler it builds then issues
        // the GET to hotStock.json and reports to whatever callbacks list the helper supplies.
        ThrottleFirstNetworkHelper.HandlerFactory factory = new ThrottleFirstNetworkHelper.HandlerFactory() {

            @Override
            public HttpHandler create(List<HttpCallback> callbacks) {
                Observable<String> observable = getService().getHotStocks();
                return new HttpHandlerBuilder()
                        .setObserver(observable)
                        .setListeners(callbacks)
                        .self().build();
            }
        };
        // A constant key, so every call on this instance lands on the same entry in the helper.
        requestManager.request("keyOfHttpHandler", factory, callback);
    }

    /**
     * Builds the Retrofit service on first use, with BaseNetworkConverterFactory converting
     * response bodies into the declared return types, and returns the cached one afterwards. Paths
     * in SearchService are relative and resolve against the base URL set up by
     * RetrofitUtils.apiBuilder.
     */
    private SearchService getService() {
        if (service == null) {
            Retrofit retrofit = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build();
            service = retrofit.create(SearchService.class);
        }
        return service;
    }

    interface SearchService {
        @RequestMarker
        @FormUrlEncoded
        @POST("searchDpTopic.json")
        Observable<List<CommentaryTopic>> searchCommentaryTopics(@Field("keyword") String keyword);

        @RequestMarker
        @POST("v230/beforeSearchCommentaryTopic.json")
        Observable<RecommendAndUsedTopic> getBeforeSearchTopics();

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/search_searchByType.json")
        Observable<Questions> searchQuestions(@Field("keyword") String keyword, @Field("type") String type, @Field("liveType") int liveType,
                                     @Field("page") int page, @Field("pageSize") int pageSize);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/search_searchByType.json")
        Observable<Users> searchUsers(@Field("keyword") String keyword, @Field("type") String type, @Field("liveType") int liveType,
                             @Field("page") int page, @Field("pageSize") int pageSize);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/search_searchByType.json")
        Observable<LiveRooms> searchLiveRooms(@Field("keyword") String keyword, @Field("type") String type, @Field("liveType") int liveType,
                                     @Field("page") int page, @Field("pageSize") int pageSize);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/search_searchByType.json")
        Observable<Stocks> searchStocks(@Field("keyword") String keyword, @Field("type") String type, @Field("liveType") int liveType,
                               @Field("page") int page, @Field("pageSize") int pageSize);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/search_searchAll.json")
        Observable<Syntheses> searchAll(@Field("keyword") String keyword, @Field("page") int page, @Field("pageSize") int pageSize);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/search_searchByType.json")
        Observable<Articles> searchArticles(@Field("keyword") String keyword, @Field("type") String type, @Field("liveType") int liveType,
                                   @Field("page") int page, @Field("pageSize") int pageSize);

        @RequestMarker
        @FormUrlEncoded
        @POST("v420/search_saveClickRecord.json")
        Observable<String> saveClickRecord(@Field("keyword") String keyword, @Field("type") String id);

        @RequestMarker
        @GET("v440/hotStock.json")
        Observable<String> getHotStocks();
    }
}
