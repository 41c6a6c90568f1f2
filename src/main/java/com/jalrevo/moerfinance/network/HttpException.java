/*
 * An Exception that also carries an integer code, such as CODE_CONNECTION_EXCEPTION for a
 * connection failure.
 */
package com.jalrevo.moerfinance.network;

/**
 * Http访问异常
 */

public class HttpException extends Exception {

    private int exceptionCode;

    /**连接异常*/
    public static final int CODE_CONNECTION_EXCEPTION = -1;

    public HttpException(int exceptionCode, String message,Throwable cause) {
        super(message,cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }

    @Override
    public String toString() {
        // With CODE_CONNECTION_EXCEPTION this gives the usual exception text followed by ", code:
        // -1".
        return super.toString() + ", code: " + exceptionCode;
    }

}
