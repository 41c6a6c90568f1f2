/*
 * ApiManager creates each contract through its no-argument constructor and then calls register on
 * it.
 */
package com.jalrevo.api;

/**
 * Ties an IApi interface to its implementation. The contract of interface com.x.IFoo is the class
 * com.jalrevo.api.contract.IFoo$$Contract.
 */
public interface ApiContract {

    void register(ApiRegistry registry);
}
