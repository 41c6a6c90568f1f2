/*
 * Response body decorator that counts bytes as they are read through a forwarding source. It
 * pushes LongRange(bytes read, content length) to a subject, throttled to one emission per
 * interval. A final emission and completion follow when the source is exhausted.
 */
package com.jalrevo.moerfinance.core.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private static final String TAG = "ProgressResponseBody";

    private final ResponseBody body;
    private final io.reactivex.subjects.Subject<LongRange> progressSubject;
    /**
     * Built once, on the first source() call, so every read goes through the same counting source.
     */
    private BufferedSource bufferedSource;


    // progress is reported at most once per updateIntervalMs, and always at the end
    private long lastUpdateTime = 0;
    private int updateIntervalMs = 1000;

    public ProgressResponseBody(ResponseBody body, io.reactivex.subjects.Subject<LongRange> progressSubject) {
        this.body = body;
        this.progressSubject = progressSubject;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long currentTime = System.currentTimeMillis();
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // With the default interval, lastUpdateTime starts at 0, so the first read emits;
                // a read 300 ms later is skipped; the end-of-stream read (-1) emits and completes
                // however soon it comes.
                if (currentTime - lastUpdateTime >= updateIntervalMs || bytesRead == -1) {
                    Log.d(TAG, "onLoading() called with: totalBytesRead = [" + totalBytesRead + "]");
                    // contentLength() is -1 when the length is unknown, so the range's second
                    // value can be -1.
                    progressSubject.onNext(new LongRange(totalBytesRead, body.contentLength()));
                    lastUpdateTime = currentTime;
                    if (bytesRead == -1) {
                        // Completion only follows exhaustion; a reader that stops early or fails
                        // leaves the subject open.
                        progressSubject.onComplete();
                    }
                }
                return bytesRead;
            }
        };
    }


}
