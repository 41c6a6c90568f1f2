/*
 * Static logging helpers over android.util.Log, gated by the mutable debugEnabled flag, plus a
 * reporting path that sends text to the analytics error report through StatisticsUtils whatever
 * the flag says. The many short aliases funnel into debug, info, error, logError and the
 * Object-taking error, which dispatches by the runtime type of the error it receives. Reports
 * always carry the current user id, so AccountManager and ApplicationContextHelper must be ready
 * when one is made.
 */
package com.jalrevo.moerfinance.core.utils;

import android.util.Log;

import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerRuntimeException;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.network.HttpException;

import java.io.IOException;

public class Logger {

    /**
     * Public and not final, so it can be switched at run time; it also gates the stack-trace
     * lines.
     */
    public static boolean debugEnabled = AppFlags.DEBUG;

    private Logger() {
    }

    public static void debug(String TAG, String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String TAG, String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.d(TAG, msg, throwable);
        }
    }

    public static void info(String TAG, String msg) {
        if (debugEnabled) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String TAG, String msg) {
        if (debugEnabled) {
            Log.e(TAG, msg);
        }
    }

    /**
     * The local line depends on debugEnabled; the report goes out either way.
     */
    public static void debugAndReport(String TAG, String message) {
        error(TAG, message);
        reportUserLog("TAG = [" + TAG + "], " + message);
    }

    public static void errorWithRawInfo(String TAG, String msg, String rawInfo) {
        String debugMessage = msg + ", \nrawInfo = [" + rawInfo + "]......\n";
        error(TAG, debugMessage);
    }

    public static void errorWithRawInfoAndException(String TAG, String msg,
                                                    Exception exception, String rawInfo) {
        String debugMessage = msg + ", \nrawInfo = [" + rawInfo + "]......\n";
        logError(TAG, debugMessage, exception);
    }

    public static void logHttpError(String TAG, String msg, HttpException exception) {
        // A code of -1 is logged as a warning, any other as an error with its stack trace.
        if (exception.getExceptionCode() == -1) {
            logWarning(TAG, msg, exception);
        } else {
            logError(TAG, msg, exception);
        }
    }

    public static void logError(String TAG, String msg, Exception exception) {
        // A null exception is allowed: the header reads exception = [null] and no frames follow;
        // otherwise each frame is its own error line.
        String message = "TAG = [" + TAG + "], msg = [" + msg + "]" + ": " + (exception == null ? "exception = [null]" : exception.toString());
        if (debugEnabled) {
            Log.e(TAG, message);
        }
        if (exception != null) {
            StackTraceElement[] elements = exception.getStackTrace();
            int length = elements.length;
            for (int index = 0; index < length; index++) {
                message = "        at\t " + elements[index].toString();
                if (debugEnabled) {
                    Log.e(TAG, message);
                }
            }
        }
    }

    /**
     * Only these two types are logged, both through logError; any other MoerErrorInfo produces no
     * output.
     */
    public static void logMoerError(String tag, String msg, MoerErrorInfo error) {
        if (error instanceof MoerException) {
            logError(tag, msg, (MoerException) error);
        } else if (error instanceof MoerRuntimeException) {
            logError(tag, msg, (MoerRuntimeException) error);
        }
    }

    public static void reportUserLog(String message) {
        // Sent regardless of debugEnabled.
        String msg = "userId = [" + AccountManager.getInstance().getUserId() + "], " + message;
        StatisticsUtils.reportError(ApplicationContextHelper.getInstance().getContext(), msg);
    }

    /**
     * Needs a non-null exception while debugEnabled is on; the header goes at warning level, the
     * frames as error lines.
     */
    public static void logWarning(String tag, String msg, Exception exception) {
        if (debugEnabled) {
            String message = exception.toString() + ": [" + msg + "]";
            Log.w(tag, message);
            StackTraceElement[] elements = exception.getStackTrace();
            int length = elements.length;
            for (int index = 0; index < length; index++) {
                message = "        at\t " + elements[index].toString();
                Log.e(tag, message);
            }
        }
    }

    /**
     * Same layout as logWarning, with the header sent through Log.wtf.
     */
    public static void logWtf(String tag, String msg, Exception exception) {
        if (debugEnabled) {
            String message = exception.toString() + " =  [" + msg + "]";
            Log.wtf(tag, message);
            StackTraceElement[] elements = exception.getStackTrace();
            int length = elements.length;
            for (int index = 0; index < length; index++) {
                message = "        at\t " + elements[index].toString();
                Log.e(tag, message);
            }
        }
    }

    public static void reportException(Exception e) {
        StackTraceElement[] elements = e.getStackTrace();
        // String.valueOf turns a null message into the text null.
        StringBuilder builder = new StringBuilder(String.valueOf(e.getMessage()));
        String process = "null process";
        try {
            // An unreadable process name leaves null process in the report.
            process = ProcessUtil.getCurrentProcessName();
        } catch (IOException exp) {
        }
        builder.append("\n        at\t ");
        builder.append(process);
        builder.append("\n        at\t ");
        builder.append(Thread.currentThread());
        for (StackTraceElement stackTraceElement : elements) {
            builder.append("\n        at\t ");
            builder.append(stackTraceElement.toString());
        }
        // Reported even when local logging is off.
        debugAndReport("reportStackTraces", builder.toString());
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (debugEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void report(String message) {
        reportUserLog(message);
    }

    /**
     * The error may be a Throwable or a MoerErrorInfo.
     */
    public static void log(String tag, String msg, Object error) {
        error(tag, msg, error);
    }

    public static void d(String tag, String msg, Object error) {
        error(tag, msg, error);
    }

    public static void e(String tag, String msg, Object error) {
        error(tag, msg, error);
    }

    public static void logException(String tag, String msg, Object error) {
        error(tag, msg, error);
    }

    /**
     * An Exception goes to logError before the MoerErrorInfo check; anything else, null included,
     * is appended as text, e.g. msg: null.
     */
    public static void error(String tag, String msg, Object error) {
        if (error instanceof Exception) {
            logError(tag, msg, (Exception) error);
        } else if (error instanceof MoerErrorInfo) {
            logMoerError(tag, msg, (MoerErrorInfo) error);
        } else {
            error(tag, msg + ": " + error);
        }
    }

    public static void error(String tag, String msg, Object error, String rawInfo) {
        // Folds rawInfo into the message, then dispatches by type as above.
        error(tag, msg + ", \nrawInfo = [" + rawInfo + "]......\n", error);
    }

    public static void log(String tag, String msg, Object error, String rawInfo) {
        error(tag, msg, error, rawInfo);
    }

    public static void e(String tag, String msg, Object error, String rawInfo) {
        error(tag, msg, error, rawInfo);
    }

    public static void logException(String tag, String msg, Object error, String rawInfo) {
        error(tag, msg, error, rawInfo);
    }

    public static void reportError(String tag, String msg, Object error, String rawInfo) {
        // Logs locally with full detail, then reports only the text forms of error and rawInfo.
        error(tag, msg, error, rawInfo);
        debugAndReport(tag, msg + ": " + error + ", rawInfo = [" + rawInfo + "]");
    }

    public static void printException(Exception e) {
        // Empty message, so the header reads msg = [].
        logError("Logger", "", e);
    }
}
