package com.jalrevo.moerfinance.mainpage.content.category.filter;

/**
 * Filter over the home page's categories, handed by the home page container to its topic group.
 */
public interface CategoryFilter {
}
