/*
 * Builds the OkHttp clients and Retrofit builders used to call the backends. Two clients are
 * created lazily, once each, and shared: a plain one with fixed timeouts, and one derived from it.
 * The derived client uses the HttpsUtil SSL setup and adds an interceptor that stamps the common
 * and auth parameters onto every request. The per-service builders take base URLs from ApiUrls and
 * use the derived client, while createRetrofit and longTimeoutBuilder build new clients per call.
 * The remaining helpers move RxJava streams between threads, adapt an HttpCallback into an
 * observer, map throwables to HttpException and make multipart file parts.
 */
package com.jalrevo.moerfinance.core.network;

import android.content.Context;

import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.core.network.ssl.HttpsUtil;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.network.RequestParams;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitUtils {

    private static final String TAG = "RetrofitNetworkUtils";
    /**
     * Timeouts in seconds for connecting, reading and writing.
     */
    private static final int connectTimeout = 5;
    private static final int readTimeout = 10;
    private static final int writeTimeout = 30;
    /**
     * Volatile so the double-checked locking in the getters publishes a fully built client to
     * other threads.
     */
    private static volatile OkHttpClient client;
    private static volatile OkHttpClient clientWithHeaders;

    public static OkHttpClient getClient() {
        Context context = ApplicationContextHelper.getInstance().getContext();
        if (client == null) {
            synchronized (RetrofitUtils.class) {
                // HttpsUtil is initialized under the lock before the client is built, so sslConfig
                // is set by the time the debug branch reads it.
                if (HttpsUtil.sslConfig == null) {
                    HttpsUtil.init(context, 0, null);
                }
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                            .readTimeout(readTimeout, TimeUnit.SECONDS)
                            .writeTimeout(writeTimeout, TimeUnit.SECONDS);
                    // Only debug builds install the HttpsUtil socket factory on this client;
                    // release builds keep OkHttp's defaults here.
                    if (AppFlags.debug) {
                        builder.sslSocketFactory(HttpsUtil.sslConfig.sslSocketFactory, HttpsUtil.sslConfig.trustManager);
                    }
                    client = builder.build();
                }
            }
        }
        return client;
    }

    public static OkHttpClient getClientWithHeaders() {
        Context context = ApplicationContextHelper.getInstance().getContext();
        if (clientWithHeaders == null) {
            synchronized (RetrofitUtils.class) {
                if (HttpsUtil.sslConfig == null) {
                    HttpsUtil.init(context, 0, null);
                }
                if (clientWithHeaders == null) {
                    // newBuilder derives from the plain client, keeping its timeouts and sharing
                    // its connection pool and dispatcher; calling getClient while holding this
                    // lock works because Java monitors are reentrant.
                    clientWithHeaders = getClient().newBuilder()
                            .sslSocketFactory(HttpsUtil.sslConfig.sslSocketFactory, HttpsUtil.sslConfig.trustManager)
                            .hostnameVerifier(HttpsUtil.createHostnameVerifier())
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request original = chain.request();

                                    HttpUrl.Builder urlBuilder = original.url().newBuilder();
                                    // Fetched per request, so the time header and the current uid
                                    // and token are fresh each time.
                                    RequestParams params = NetworkUtils.getAuthParams();
                                    Map<String, String> headers = params.getHeaders();
                                    if (headers != null && headers.size() > 0) {
                                        // Base headers become query parameters, as in
                                        // ?from=client_app_android&version=...&time=...;
                                        // addQueryParameter appends, so a name already on the URL
                                        // appears twice.
                                        for (String key : headers.keySet()) {
                                            urlBuilder.addQueryParameter(key, headers.get(key));
                                        }
                                    }

                                    Map<String, String> formParams = params.getFormParams();

                                    Request.Builder requestBuilder = original.newBuilder()
                                            .url(urlBuilder.build());
                                    if (formParams != null && formParams.size() > 0) {
                                        for (String key : formParams.keySet()) {
                                            // The uid and token form params become HTTP headers;
                                            // addHeader likewise adds without replacing existing
                                            // ones.
                                            requestBuilder.addHeader(key, formParams.get(key));
                                        }
                                    }

                                    Request request = requestBuilder.build();
                                    return chain.proceed(request);
                                }
                            })
                            .build();
                }
            }
        }
        return clientWithHeaders;
    }

    /**
     * progressSubject.onNext(new LongRange(bytesReaded, contentLength));
     * progressSubject.onComplete();
     */
    public static Retrofit createRetrofit(io.reactivex.subjects.Subject<LongRange> progressSubject) {
        Context context = ApplicationContextHelper.getInstance().getContext();
        if (HttpsUtil.sslConfig == null) {
            HttpsUtil.init(context, 0, null);
        }
        // Each call builds a new client and Retrofit against the API URL; the client derives from
        // the plain one, so no auth parameters are added, and progress reporting is attached only
        // when a subject is given.
        OkHttpClient.Builder builder = getClient().newBuilder()
                .sslSocketFactory(HttpsUtil.sslConfig.sslSocketFactory, HttpsUtil.sslConfig.trustManager)
                .hostnameVerifier(HttpsUtil.createHostnameVerifier());
        if (progressSubject != null) {
            ProgressInterceptor interceptor = new ProgressInterceptor(progressSubject);
            builder.addInterceptor(interceptor);
        }
        OkHttpClient client = builder.sslSocketFactory(HttpsUtil.sslConfig.sslSocketFactory, HttpsUtil.sslConfig.trustManager)
                .build();
        // Construct the Retrofit and add our adapter
        return new Retrofit.Builder()
                .baseUrl(ApiUrls.getApiUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * No base URL is set, and Retrofit's build() fails without one, so callers use the service
     * builders below or set it themselves.
     */
    public static Retrofit.Builder defaultBuilder() {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getClientWithHeaders());
    }

    public static Retrofit.Builder apiBuilder() {
        String url = ApiUrls.getApiUrl();
        return defaultBuilder().baseUrl(url);
    }

    public static Retrofit.Builder groupBuilder() {
        String url = ApiUrls.getGroupUrl();
        return defaultBuilder().baseUrl(url);
    }

    public static Retrofit.Builder feedBuilder() {
        String url = ApiUrls.getFeedUrl();
        return defaultBuilder().baseUrl(url);
    }

    public static Retrofit.Builder staticBuilder() {
        String url = ApiUrls.getImUrl();
        return defaultBuilder().baseUrl(url);
    }

    /**
     * Allows a ten-minute read for slow bodies while keeping the usual connect and write timeouts;
     * a new client is made on each call and still carries the header interceptor.
     */
    public static Retrofit.Builder longTimeoutBuilder() {
        String url = ApiUrls.getStaticUrl();
        OkHttpClient okHttpClient = getClientWithHeaders()
                .newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .baseUrl(url);
    }

    public static Retrofit.Builder hostBuilder() {
        String url = ApiUrls.getHost() + "/";
        return defaultBuilder().baseUrl(url);
    }

    public static <T> io.reactivex.Observable<T> applySchedulers(io.reactivex.Observable<T> observable) {
        // Work subscribes and is disposed on the io scheduler, while results are delivered on the
        // Android main thread.
        return observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Each emitted item becomes an onSuccess call, so a stream with several items calls it several
     * times; completion is ignored, and a null callback drops all events.
     */
    public static <T> io.reactivex.observers.DisposableObserver<T> createCallback(HttpCallback callback) {
        return new io.reactivex.observers.DisposableObserver<T>() {
            @Override
            public void onNext(T t) {
                if (callback != null) {
                    callback.onSuccess(new HttpResult<T>(t));
                }
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null) {
                    // Falls back to toString() when the throwable has no message, so the callback
                    // never receives a null message.
                    callback.onFailure(toHttpException(t), t.getMessage() == null ? t.toString() : t.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Maps failures to HttpException codes: a Retrofit HTTP error keeps its status (404 stays
     * 404), a ConnectException gets -1, anything else gets 0, and null gives code 0 with an empty
     * message.
     */
    public static HttpException toHttpException(Throwable throwable) {
        HttpException httpException;
        if (throwable == null) {
            httpException = new HttpException(0, "", null);
        } else if (throwable instanceof retrofit2.HttpException) {
            retrofit2.HttpException e = ((retrofit2.HttpException) throwable);
            httpException = new HttpException(e.code(), e.getMessage(), e.getCause());
        } else if (throwable instanceof ConnectException) {
            httpException = new HttpException(-1, throwable.getMessage() == null ? throwable.toString() : throwable.getMessage(), throwable);
        } else {
            httpException = new HttpException(0, throwable.getMessage() == null ? throwable.toString() : throwable.getMessage(), throwable);
        }
        return httpException;
    }

    /**
     * Sends the file as multipart/form-data with its absolute path as the filename; for name
     * avatar and file /sdcard/a"b.jpg the header reads form-data; name="avatar";
     * filename="/sdcard/a%22b.jpg".
     */
    public static MultipartBody.Part createFilePart(File file, String name) {
        RequestBody requestBody =
                RequestBody.create(MultipartBody.FORM, file);
        StringBuilder dispositionBuilder = new StringBuilder("form-data; name=");
        appendEscapedValue(dispositionBuilder, name);
        dispositionBuilder.append("; filename=");
        appendEscapedValue(dispositionBuilder, file.getAbsolutePath());
        Headers.Builder builder = new Headers.Builder()
                .add("Content-Disposition", dispositionBuilder.toString().trim());
        return MultipartBody.Part.create(builder.build(), requestBody);
    }

    /**
     * Appends a quoted-string to a StringBuilder, escaping newlines, carriage returns and double quotes.
     */
    static StringBuilder appendEscapedValue(StringBuilder builder, String key) {
        builder.append('"');
        // Only newline, carriage return and double quote are percent-encoded; all other
        // characters, including '%', are copied as they are, and a null key throws
        // NullPointerException.
        for (int i = 0, size = key.length(); i < size; ++i) {
            char ch = key.charAt(i);
            switch (ch) {
                case '\n':
                    builder.append("%0A");
                    break;
                case '\r':
                    builder.append("%0D");
                    break;
                case '"':
                    builder.append("%22");
                    break;
                default:
                    builder.append(ch);
                    break;
            }
        }
        builder.append('"');
        return builder;
    }

}
