/*
 * Shared contract for app errors, giving handlers a code, message, raw info and stack trace
 * whatever the exception type.
 */
package com.jalrevo.moerfinance.core.exception;

import android.content.Context;

public interface MoerErrorInfo {

    String toString();

    String getRawInfo();

    String getMessage();

    boolean isExceptionCauseByApp(Context context);

    int getCode();

    void setCode(int code);

    void printStackTrace();

    StackTraceElement[] getStackTrace();
}
