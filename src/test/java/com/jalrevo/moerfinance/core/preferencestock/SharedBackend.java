/*
 * Starts at most one backend per test run, on first request, and hands every caller the same
 * instance; synchronized keeps two callers from starting two.
 */
package com.jalrevo.moerfinance.core.preferencestock;

import java.io.IOException;

import stubs.backend.Backend;

/**
 * One backend stand-in for the stock tests of a run: the stock managers keep their services for
 * the app's life, so they must talk to the same server from test to test.
 */
public final class SharedBackend {

    private static Backend backend;

    private SharedBackend() {
    }

    public static synchronized Backend get() throws IOException {
        if (backend == null) {
            backend = Backend.start();
        }
        return backend;
    }
}
