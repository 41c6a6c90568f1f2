package com.jalrevo.moerfinance.event;

/**
 * 事件对象的标记接口
 */
public interface Event {

}
