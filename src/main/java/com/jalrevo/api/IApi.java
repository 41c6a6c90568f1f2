/*
 * Implementations inherit true from isAvailable, while ApiManager's proxy for an interface without
 * an implementation answers false.
 */
package com.jalrevo.api;

/**
 * A service that one module of the app offers to the others. ApiManager hands it out; when the
 * module that implements it is not in the app, the handed-out object answers false to
 * isAvailable and does nothing.
 */
public interface IApi {

    default boolean isAvailable() {
        return true;
    }
}
