/*
 * Interface declaring one no-argument reset method.
 */
package com.jalrevo.moerfinance.framework;

/**
 * 用以规定重置接口
 */
public interface Resettable {

    void reset();

}
