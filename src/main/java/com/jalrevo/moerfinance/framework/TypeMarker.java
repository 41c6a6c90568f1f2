package com.jalrevo.moerfinance.framework;

/**
 * <p>标识类型的接口</p>
 */
public interface TypeMarker<T> {

}
