/*
 * Fetches the account-opening switch from the server and turns it into a SwitchInfo. A Retrofit
 * service, built on first use, posts the request. HttpHandler wraps that call as an Observable of
 * the raw response string. HomePageParser then parses the string into the value emitted to the
 * subscriber.
 */
package com.jalrevo.moerfinance.openaccount;

import com.jalrevo.moerfinance.core.homepage.parser.HomePageParser;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.recommend2.SwitchInfo;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.http.POST;

/**
 * Whether the account-opening entrance is on: the server's switch with the page it leads to,
 * read by the main page's left menu.
 */
public class OpenAccountRepository {

    private OpenAccountService service;

    /**
     * The service is created on the first call and kept, so the Retrofit builder and converter
     * factory are set up only once per repository instance.
     */
    private OpenAccountService getService() {
        if (service == null) {
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(OpenAccountService.class);
        }
        return service;
    }

    public Observable<SwitchInfo> getSwitchInfo() {
        // The parser runs on each emitted response string. An exception thrown in apply reaches
        // the subscriber as onError rather than the caller of this method.
        return new HttpHandler<>(getService().fetchOpenAccountSwitch()).toObservable().map(new Function<String, SwitchInfo>() {
            @Override
            public SwitchInfo apply(String response) throws Exception {
                return new HomePageParser().parseFreeCouponEntrance(response);
            }
        });
    }

    public interface OpenAccountService {

        @RequestMarker
        @POST("v580/openAccountSwitch.json")
        Observable<String> fetchOpenAccountSwitch();
    }
}
