package com.jalrevo.moerfinance.framework.view;

/**
 * 可统计数量的接口
 */
public interface Countable extends Sized {
    /**
     * 元素数量
     */
    int getCount();
}
