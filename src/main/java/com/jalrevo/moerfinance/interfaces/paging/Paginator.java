/*
 * Page counter of a paged request, set directly or stepped forward.
 */
package com.jalrevo.moerfinance.interfaces.paging;

import com.jalrevo.moerfinance.i.listener.PagerState;

/**
 * 分页请求的页码：下拉刷新时回到第一页（setPage(0)），上拉加载时翻到下一页。
 */
public interface Paginator extends PagerState {

    void setPage(int page);

    void nextPage();
}
