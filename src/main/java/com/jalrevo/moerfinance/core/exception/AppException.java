/*
 * An abstract checked exception that passes its message to Exception and leaves every
 * MoerErrorInfo method to its subclasses.
 */
package com.jalrevo.moerfinance.core.exception;

/**
 * The name some screens use for the app's request errors; {@link MoerException} is one.
 */
public abstract class AppException extends Exception implements MoerErrorInfo {

    protected AppException(String message) {
        super(message);
    }
}
