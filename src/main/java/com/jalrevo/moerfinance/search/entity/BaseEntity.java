package com.jalrevo.moerfinance.search.entity;

/**
 * 搜索结果基类
 */
public class BaseEntity {
}
