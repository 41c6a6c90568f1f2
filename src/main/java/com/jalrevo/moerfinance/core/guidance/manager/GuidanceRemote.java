/*
 * Sends the guidance HTTP requests through two Retrofit services built lazily from the same
 * GuidanceApi interface. The recommend service uses the group builder with the studio converter
 * and serves group/recommendlist; the guide service uses the API builder with the base converter
 * and serves the three v330 endpoints. Each public method creates an Observable and hands it, with
 * the caller's callback, to a new HttpHandlerBuilder.
 */
package com.jalrevo.moerfinance.core.guidance.manager;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.DeviceUtil;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.preferences.GuidanceSettings;
import com.jalrevo.moerfinance.provider.CallbackRequester;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GuidanceRemote implements CallbackRequester {

	/** 推荐接口 */
	private GuidanceApi recommendService;
	/**
	 * Built on first use by getGuideService and reused afterwards; null until then.
	 */
	private GuidanceApi guideService;

	public interface GuidanceApi {

		/**
		 * Called only through getRecommendService, while the v330 methods below are called only
		 * through getGuideService.
		 */
		@RequestMarker
		@GET("group/recommendlist")
		Observable<String> fetchRecommendList();

        @RequestMarker
        @GET("v330/setNewUserGuideCallback.json")
        Observable<String> reportNewUserGuide(@Query("mac_address") String macAddress, @Query("device_id") String deviceId,
				@Query("studio_id") String studioId, @Query("stock_code") String stockCode,
				@Query("article_id") String articleId);

		@RequestMarker
		@GET("v330/findTop1Stock.json")
		Observable<String> fetchTopStock();

		@RequestMarker
		@GET("v330/getGuideArticle.json")
		Observable<String> fetchGuideArticle();

	}

	@Override
	public void fetchRecommendList(HttpCallback listener) {
		Observable<String> observable = getRecommendService().fetchRecommendList();
		new HttpHandlerBuilder()
				.setObserver(observable)
				.setListener(listener)
				.self()
				.build();
	}

	@Override
	public void fetchTopStock(HttpCallback listener) {
		Observable<String> observable = getGuideService().fetchTopStock();
		new HttpHandlerBuilder()
				.setObserver(observable)
				.setListener(listener)
				.self()
				.build();
	}

	@Override
	public void fetchGuideArticle(HttpCallback listener) {
		Observable<String> observable = getGuideService().fetchGuideArticle();
		new HttpHandlerBuilder()
				.setObserver(observable)
				.setListener(listener)
				.self()
				.build();
	}

	@Override
	public void reportNewUserGuide(HttpCallback listener) {
		String macAddress = DeviceUtil.getMacAddress();
		// The device id is computed from the MAC address read just above.
		String deviceId = DeviceUtil.getDeviceId(macAddress);
		// Studio id, stock code and article id come from the stored new-user guidance preferences
		// at call time.
		GuidanceSettings settings = PreferencesManager.getInstance().getNewUserGuidancePreferences();
		Observable<String> observable = getGuideService().reportNewUserGuide(macAddress, deviceId,
				settings.getStudioId(), settings.getStockCode(), settings.getArticleId());
		new HttpHandlerBuilder()
				.setObserver(observable)
				.setListener(listener)
				.self()
				.build();
	}

	private GuidanceApi getRecommendService() {
		// The first call builds and keeps the service; later calls reuse it.
		if (recommendService == null) {
			Retrofit retrofit = RetrofitUtils.groupBuilder()
					.addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
					.build();
			recommendService = retrofit.create(GuidanceApi.class);
		}
		return recommendService;
	}

	private GuidanceApi getGuideService() {
		if (guideService == null) {
			Retrofit retrofit = RetrofitUtils.apiBuilder()
					.addConverterFactory(BaseNetworkConverterFactory.getInstance())
					.build();
			guideService = retrofit.create(GuidanceApi.class);
		}
		return guideService;
	}

}
