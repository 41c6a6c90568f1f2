package com.jalrevo.moerfinance.framework;

/**
 * 需要刷新的接口
 */
public interface Refreshable {

    /**
     * 刷新当前状态
     */
    void refresh();

}
