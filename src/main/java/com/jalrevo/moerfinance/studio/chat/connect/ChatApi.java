/*
 * Defines the Retrofit interfaces for the chat connection and the three calls that ConnectHelper
 * makes through them. fetchInitInfo and connect share a ConnectApi, built on first use with the
 * shared studio converter. pull uses a separate PullApi, also built on first use, with its own
 * client and the message-list converter. Connect and pull take a bare server address from the init
 * response and build absolute URLs from it, so only init depends on the Retrofit base URL.
 */
package com.jalrevo.moerfinance.studio.chat.connect;

import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Builds the init, connect and pull calls; each result goes through HttpHandler and is observed on
 * Schedulers.single().
 */
public class ChatApi {

    public static final String HTTPS_PREFIX = "https://";
    public static final String CONNECT_PATH = "/connect";
    public static final String PULL_PATH = "/pull";

    /**
     * Both service fields stay null until their getter first runs, and are then cached for the
     * life of this instance.
     */
    private ConnectApi connectApi;
    private PullApi pullApi;

    public interface ConnectApi {
        /**
         * A relative path, resolved against the Retrofit base URL, unlike connect and pull, which
         * pass absolute URLs.
         */
        @GET("init")
        Observable<InitInfo> init();

        @GET
        Observable<ConnectSession> connect(@Url String url, @Query("token") String token, @Query("source") String source);
    }

    public interface PullApi {
        @GET
        Observable<List<StudioMessage>> pullMessages(@Url String url, @Query("sessionid") String sessionId);
    }

    /**
     * Uses the shared studio converter, since init and connect return single objects (InitInfo,
     * ConnectSession) rather than message lists.
     */
    private ConnectApi getConnectApi() {
        if (connectApi == null) {
            connectApi = RetrofitUtils.staticBuilder()
                    .addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
                    .build().create(ConnectApi.class);
        }
        return connectApi;
    }

    /**
     * A read that exceeds the 60 s timeout fails with SocketTimeoutException, which ConnectHelper
     * retries at once instead of treating it as a failure.
     */
    public PullApi getPullApi() {
        if (pullApi == null) {
            OkHttpClient.Builder builder = RetrofitUtils.getClientWithHeaders().newBuilder();// 在原有的client的基础上修改
            builder.readTimeout(60L, TimeUnit.SECONDS);// 超时时间设为60秒
            OkHttpClient httpClient = builder.build();
            // MessageListConverterFactory handles every response of this Retrofit instance
            // whatever the declared type, so PullApi should only hold list-returning calls.
            pullApi = RetrofitUtils.staticBuilder()
                    .client(httpClient)
                    .addConverterFactory(new MessageListConverterFactory())
                    .build().create(PullApi.class);
        }
        return pullApi;
    }

    public Observable<InitInfo> fetchInitInfo() {
        Observable<InitInfo> observable = getConnectApi().init();
        return new HttpHandler<>(observable)
                .toObservable()
                .observeOn(Schedulers.single());
    }

    public Observable<ConnectSession> connect(String serverAddr, String token) {
        // The source query parameter is always sent as "app".
        Observable<ConnectSession> observable = getConnectApi().connect(HTTPS_PREFIX + serverAddr + CONNECT_PATH, token, "app");
        return new HttpHandler<>(observable)
                .toObservable()
                .observeOn(Schedulers.single());
    }

    public Observable<List<StudioMessage>> pull(String serverAddr, String sessionId) {
        Observable<List<StudioMessage>> observable = getPullApi()
                .pullMessages(HTTPS_PREFIX + serverAddr + PULL_PATH, sessionId);
        return new HttpHandler<>(observable)
                .toObservable()
                .observeOn(Schedulers.single());
    }

}
