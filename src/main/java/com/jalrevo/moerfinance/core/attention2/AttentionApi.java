/*
 * Issues the attention page's HTTP requests through two lazily created Retrofit clients of the
 * same AttentionService interface. Feed paths go through the feed builder with the studio
 * converter, and all other paths go through the api builder with the base converter. The
 * callback-style methods build an Observable from a service method and hand it, with the caller's
 * HttpCallback, to HttpHandlerBuilder. The three public methods returning Observable instead wrap
 * typed responses in HttpHandler for the caller to use. The latest-feed request reads its
 * timestamp from the AttentionManager singleton, so it depends on that manager's list state.
 */
package com.jalrevo.moerfinance.core.attention2;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.dynamics.model.HotRecommendedEntity;
import com.jalrevo.moerfinance.dynamics.model.PurchasedEntity;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.i.preferencestock.PreferenceStockCallbacks;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AttentionApi implements PreferenceStockCallbacks {

    /**
     * Client for the feed list and latest feed paths; null until getFeedService first runs, then
     * reused.
     */
    private AttentionService feedService;

    /**
     * Client for every other path; null until getCommonService first runs, then reused.
     */
    private AttentionService commonService;

    @Override
    public void requestAddPreferenceStock(String type, PagerState pagerState, String timestamp, HttpCallback requestListener) {
        // Loads the feed list for the signed-in user with src always empty and checkAuth always
        // false, so the request carries no src parameter and buy=0. getCurrentUser() is
        // dereferenced directly, so a current user must exist.
        requestUpdatePreferenceStockFull(AccountManager.getInstance().getCurrentUser().getId(), type, "", pagerState, timestamp, false, requestListener);
    }

    @Override
    public void requestUpdatePreferenceStockFull(String userId, String type, String src, PagerState pagerState, String timestamp, boolean checkAuth, HttpCallback requestListener) {
        // start_time is always sent empty and timestamp goes out as end_time; count is the page
        // size. An empty src becomes null, which Retrofit leaves out of the query, and checkAuth
        // maps to buy=1 or buy=0.
        Observable<String> originalObservable = getFeedService().loadFeedList(
                userId, type, "", timestamp,
                String.valueOf(pagerState.getPageSize()),
                TextUtils.isEmpty(src) ? null : src,
                checkAuth ? "1" : "0");
        new HttpHandlerBuilder().setObserver(originalObservable).setListener(requestListener).self().build();
    }

    @Override
    public void requestUpdatePreferenceStock(String authorId, String timestamp, PagerState pagerState, HttpCallback requestListener) {
        // Unlike the feed list, this path pages with both the page number and the page size from
        // pagerState.
        Observable<String> originalObservable = getCommonService().loadPurchasedArticles(
                authorId, timestamp,
                String.valueOf(pagerState.getPageNumber()),
                String.valueOf(pagerState.getPageSize()));
        new HttpHandlerBuilder().setObserver(originalObservable).setListener(requestListener).self().build();
    }

    @Override
    public void requestPreferenceStockById(String userId, HttpCallback requestListener) {
        // nextTimeStamp() returns the current time when the manager's feed list is empty, and
        // otherwise one past the first cached item's timestamp. The call also advances the
        // manager's lastTimeStamp.
        Observable<String> originalObservable = getFeedService().loadLatestFeed(userId, AttentionManager.getInstance().nextTimeStamp());
        new HttpHandlerBuilder().setObserver(originalObservable).setListener(requestListener).self().build();
    }

    @Override
    public void requestPreferenceStocks(HttpCallback requestListener) {
        Observable<String> originalObservable = getCommonService().loadUnloginWriters();
        new HttpHandlerBuilder().setObserver(originalObservable).setListener(requestListener).self().build();
    }

    @Override
    public void requestPreferenceStockList(HttpCallback requestListener) {
        Observable<String> originalObservable = getCommonService().loadLatestFreeArticleList();
        new HttpHandlerBuilder().setObserver(originalObservable).setListener(requestListener).self().build();
    }

    @Override
    public void requestPreferenceStockDetail(String userId, HttpCallback requestListener) {
        Observable<String> originalObservable = getCommonService().loadPurchaseCountByAuthor(userId);
        new HttpHandlerBuilder().setObserver(originalObservable).setListener(requestListener).self().build();
    }

    public Observable<List<HotRecommendedEntity>> loadHotRecommended(String pageNo, String type) {
        return new HttpHandler<List<HotRecommendedEntity>>(
                getCommonService().loadHotFeedRecommendations(pageNo, type)).toObservable();
    }

    public Observable<List<PurchasedEntity>> loadPurchaseBoxes(String pageNo) {
        return new HttpHandler<List<PurchasedEntity>>(
                getCommonService().loadPurchaseBoxList(pageNo)).toObservable();
    }

    public Observable<Boolean> isArticleTipMuted(String authorId) {
        return new HttpHandler<Boolean>(
                getCommonService().isNewArticleTipMuted(authorId)).toObservable();
    }

    /**
     * Builds the feed client on the first call and caches it in feedService; later calls return
     * the same instance.
     */
    private AttentionService getFeedService() {
        if (feedService == null) {
            feedService = RetrofitUtils.feedBuilder()
                    .addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
                    .build()
                    .create(AttentionService.class);
        }
        return feedService;
    }

    /**
     * Follows the same lazy pattern as getFeedService, but builds from apiBuilder with
     * BaseNetworkConverterFactory.
     */
    private AttentionService getCommonService() {
        if (commonService == null) {
            commonService = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(AttentionService.class);
        }
        return commonService;
    }

    /**
     * Defines the paths for both clients; the base URL and converter depend on which client calls
     * the method. Methods returning String pass raw bodies on to the callers' parsers. The List
     * and Boolean methods need the client's converter to produce those types.
     */
    public interface AttentionService {

        @RequestMarker
        @POST("v210/findUnLoginWriter.json")
        Observable<String> loadUnloginWriters();

        @GET("t/v490/purchaseBoxList")
        Observable<List<PurchasedEntity>> loadPurchaseBoxList(@Query("pageNo") String pageNo);

        @RequestMarker
        @GET("user/lastestfeed")
        Observable<String> loadLatestFeed(@Query("uid") String userId, @Query("timestamp") String timeStamp);

        @RequestMarker
        @GET("t/v490/purchaseArticleList")
        Observable<String> loadPurchasedArticles(@Query("authorId") String authorId,
                                        @Query("timestamp") String timestamp,
                                        @Query("pageNo") String pageNo,
                                        @Query("pageSize") String pageSize);

        /**
         * requestUpdatePreferenceStockFull always sends start_time empty; a null src is omitted
         * from the URL.
         */
        @RequestMarker
        @GET("user/feedlist")
        Observable<String> loadFeedList(@Query("uid") String uid,
                               @Query("type") String type,
                               @Query("start_time") String startTime,
                               @Query("end_time") String endTime,
                               @Query("count") String count,
                               @Query("src") String src,
                               @Query("buy") String buy);

        @RequestMarker
        @GET("v410/findLatestFreeArticles.json")
        Observable<String> loadLatestFreeArticleList();

        @GET("t/v490/muteNewArticleTip")
        Observable<Boolean> isNewArticleTipMuted(@Query("authorId") String authorId);

        @GET("t/v490/feedRecommendHot")
        Observable<List<HotRecommendedEntity>> loadHotFeedRecommendations(@Query("pageNo") String pageNo,
                                                                 @Query("type") String type);

        @RequestMarker
        @GET("t/v490/purchaseCountByAuthor")
        Observable<String> loadPurchaseCountByAuthor(@Query("authorId") String userId);
    }

}
