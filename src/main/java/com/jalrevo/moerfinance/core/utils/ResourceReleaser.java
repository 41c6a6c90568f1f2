/*
 * Drops Glide's in-memory image cache through ImageLoader; call it on the main thread.
 */
package com.jalrevo.moerfinance.core.utils;

/**
 * Frees what the main page kept in memory for its life (the decoded images) when it closes.
 */
public class ResourceReleaser {

    public static void release() {
        ImageLoader.clearMemory();
    }
}
