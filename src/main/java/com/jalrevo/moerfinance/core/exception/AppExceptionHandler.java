/*
 * Holds no state and has no instances; getInstance only forwards to
 * MoerExceptionHandler.getInstance.
 */
package com.jalrevo.moerfinance.core.exception;

/**
 * The name some screens use for {@link MoerExceptionHandler}; it hands out the same handler.
 */
public class AppExceptionHandler {

    private AppExceptionHandler() {
    }

    public static MoerExceptionHandler getInstance() {
        return MoerExceptionHandler.getInstance();
    }
}
