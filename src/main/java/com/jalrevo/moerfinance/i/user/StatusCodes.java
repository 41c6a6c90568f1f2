/*
 * Integer status constants plus a nested StatusListener with start and progress hooks. Failures
 * use the negative values -1 to -3, and the other outcomes use 0 to 4.
 */
package com.jalrevo.moerfinance.i.user;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface StatusCodes {

    interface StatusListener {

        void onStart();

        void onProgress(int code);

        /**
         * Overloads onProgress with two ints; the other form takes a single code.
         */
        void onProgress(int token, int log);
    }

    int FAIL_UNKNOWN = -1;

    int FAIL_TIMEOUT = -2;

    int FAIL_NETWORK = -3;

    int PARTIAL = 2;

    int CANCELLED = 3;

    int SUCCESS = 0;

    int RETRY = 4;

    int PENDING = 1;

    void onError(HttpCallback callback);

    boolean isValid(String id) throws MoerException;

    boolean isAvailable(String id) throws MoerException;

    void onResult(HttpCallback callback);
}
