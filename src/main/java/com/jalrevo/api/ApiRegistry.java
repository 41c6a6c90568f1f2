package com.jalrevo.api;

/**
 * Receives the interface and implementation pairs from the contracts.
 */
public interface ApiRegistry {

    <T extends IApi> void register(Class<T> api, Class<? extends T> implementation);
}
