/*
 * OkHttp interceptor that wraps each response body so the bytes read from it are reported to the
 * given subject.
 */
package com.jalrevo.moerfinance.core.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {

    private io.reactivex.subjects.Subject<LongRange> progressSubject;

    public ProgressInterceptor(io.reactivex.subjects.Subject<LongRange> progressSubject) {
        this.progressSubject = progressSubject;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Status and headers pass through unchanged; progress is emitted later, as the caller
        // reads the wrapped body, not during proceed.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), progressSubject)).build();
    }
}
