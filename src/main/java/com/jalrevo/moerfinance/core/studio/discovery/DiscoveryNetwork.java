/*
 * Issues the two discovery requests, the banner list and one page of lectures, through a Retrofit
 * interface whose responses arrive as raw strings. Each fetch puts the request's Observable and
 * the caller's HttpCallback into an HttpHandlerBuilder, so results go to that callback and parsing
 * happens elsewhere.
 */
package com.jalrevo.moerfinance.core.studio.discovery;

import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.studio.request.StudioCallback;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class DiscoveryNetwork implements StudioCallback {
    private DiscoveryApi api;

    @Override
    public void fetchBanners(HttpCallback callback) {
        // Banners are requested by POST with no parameters.
        Observable<String> observable = getApi().fetchBanners();
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    @Override
    public void fetchLectures(PagerState state, HttpCallback callback) {
        // The page number comes from the PagerState and is sent as the page query parameter of a
        // GET.
        Observable<String> observable = getApi().fetchLectures(state.getPageNumber());
        new HttpHandlerBuilder().setObserver(observable).setListener(callback).self().build();
    }

    /**
     * Creates the Retrofit service on first use from the group builder with the studio converter
     * factory, then reuses it for every later call.
     */
    private DiscoveryApi getApi() {
        if (api == null) {
            api = RetrofitUtils.groupBuilder()
                    .addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
                    .build()
                    .create(DiscoveryApi.class);
        }
        return api;
    }

    public interface DiscoveryApi {
        @RequestMarker @POST("square/getbanner")
        Observable<String> fetchBanners();

        @RequestMarker @GET("lecture/getlectureinfo")
        Observable<String> fetchLectures(@Query("page") int page);
    }
}
