/*
 * Loads a draft, loads a published article, and requests purchase of an article through a lazily
 * created Retrofit service. Each public method builds an Observable and gives it, along with the
 * caller's HttpCallback, to HttpHandlerBuilder, so results reach the caller only through that
 * callback.
 */
package com.jalrevo.moerfinance.core.article.interaction;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.utils.DeviceUtil;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Reactive风格接口调用示例
 */
public class ArticleDetailManager {

    /**
     * Created on the first getApi call and shared by all three request methods.
     */
    private ArticleDetailApi api;

    public void loadDraftDetail(HttpCallback callback, String articleId) {
        Observable<String> observable = getApi().showDraftDetail(articleId);
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    public void loadArticleDetail(HttpCallback callback, String articleId) {
        // The deviceId query value comes from the MAC address passed through
        // DeviceUtil.resolveDeviceId with the flag true.
        Observable<String> observable = getApi().showArticleDetail(articleId, DeviceUtil.resolveDeviceId(DeviceUtil.getMacAddress(), true));
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    public void buyArticle(HttpCallback callback, String articleId) {
        // The purchase uses the same endpoint as loadArticleDetail but sends buy_status "true" as
        // a form field and no deviceId.
        Observable<String> observable = getApi().buyArticleDetail(articleId, "true");
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    /**
     * Lazily builds the proxy with BaseNetworkConverterFactory added to the RetrofitUtils builder,
     * then reuses it on later calls.
     */
    private ArticleDetailApi getApi() {
        if (api == null) {
            api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(ArticleDetailApi.class);
        }
        return api;
    }

    public interface ArticleDetailApi {

        /**
         * 查看草稿文章
         */
        @RequestMarker
        @POST("v320/showAppDraftDetail.json")
        Observable<String> showDraftDetail(@Query("articleId") String articleId);

        /**
         * 详情
         */
        @RequestMarker
        @POST("v450/showAppArticleDetail.json")
        Observable<String> showArticleDetail(@Query("articleId") String articleId, @Query("deviceId") String deviceId);

        /**
         * 购买/获取文章内容
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v450/showAppArticleDetail.json")
        Observable<String> buyArticleDetail(@Query("articleId") String articleId, @Field("buy_status") String buy_status);
    }
}
