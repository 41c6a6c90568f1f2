/*
 * Stores a code, an optional message and the raw server answer; the three shorter constructors
 * pass null for whichever of these they lack. getMessage does not return the stored text directly
 * but resolves it through ErrorCodes by code, and toString prints that resolved text.
 */
package com.jalrevo.moerfinance.core.exception;

import android.content.Context;

/**
 * An error of a request: a local code (below 0, see {@link ErrorCodes}) or the code the server
 * answered, the server's message and the raw answer it came from.
 */
public class MoerException extends AppException {

    private int code;

    private String rawInfo;

    /**
     * Kept apart from the message given to super, so that getMessage can hand it to ErrorCodes as
     * the fallback.
     */
    private String message;

    public MoerException(int code) {
        this(null, code, null);
    }

    public MoerException(int code, String message) {
        this(null, code, message);
    }

    public MoerException(String rawInfo, int code) {
        this(rawInfo, code, null);
    }

    public MoerException(String rawInfo, int code, String message) {
        super(message);
        this.rawInfo = rawInfo;
        this.code = code;
        this.message = message;
    }

    @Override
    public String getRawInfo() {
        return rawInfo;
    }

    /**
     * The known message of the code, else the server's message.
     */
    @Override
    public String getMessage() {
        return ErrorCodes.getErrorMessage(code, message);
    }

    /**
     * Local codes are below 0: the app failed to reach or read the server.
     */
    @Override
    public boolean isExceptionCauseByApp(Context context) {
        // For example, -1, which LeaveMessageManager uses for unreadable JSON, counts as the app's
        // own failure, while 0 and above are the server's.
        return code < 0;
    }

    @Override
    public int getCode() {
        return code;
    }

    /**
     * A new code also changes what getMessage and isExceptionCauseByApp report afterwards.
     */
    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "MoerException{code=" + code + ", message=" + getMessage() + ", rawInfo=" + rawInfo + "}";
    }
}
